package com.adventnet.servicedesk.server;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.io.File;
import java.sql.SQLException;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

/**
 * Opens the database, creating it on the first start, and serves the web application of
 * src/main/webapp in an embedded Tomcat on the port of -Dport (8080).
 */
public class Launcher {

    public static void main(String[] args) throws LifecycleException, SQLException {
        Tomcat tomcat = start(Integer.getInteger("port", 8080));
        System.out.println("Serving on http://localhost:" + tomcat.getConnector().getLocalPort() + "/");
        tomcat.getServer().await();
    }

    public static Tomcat start(int port) throws LifecycleException, SQLException {
        SDDataManager.getInstance().getConnection().close();
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
        tomcat.setPort(port);
        tomcat.getConnector();
        tomcat.getServer().setParentClassLoader(Launcher.class.getClassLoader());
        tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
        tomcat.start();
        return tomcat;
    }
}
