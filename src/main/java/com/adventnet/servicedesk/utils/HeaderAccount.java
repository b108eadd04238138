package com.adventnet.servicedesk.utils;

/** The account shown in the header of an MSP install; the pages only declare one. */
public class HeaderAccount {
}
