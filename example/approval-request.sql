-- An example request waiting for approval: run it with the program stopped (see README.md).
-- Request 1001 is a service request with a cost and two approval levels: bob and carol approve on
-- level 1 (carol has asked the requester for a clarification), dave on level 2.
MERGE INTO SDUser KEY(USERID) VALUES
    (101, 'alice', 'Alice', 'alice@example.com', 'Requester'),
    (201, 'bob', 'Bob', 'bob@example.com', 'Technician'),
    (202, 'carol', 'Carol', 'carol@example.com', 'Technician'),
    (203, 'dave', 'Dave', 'dave@example.com', 'Technician');
MERGE INTO PortalUser KEY(PORTALID, USERID) VALUES (1, 101), (1, 201), (1, 202), (1, 203);
MERGE INTO RequestTemplate KEY(TEMPLATEID) VALUES
    (10, 'New laptop', TRUE, 1200.0, 'Laptop with three years of support', 'PORTALID');
MERGE INTO WorkOrder KEY(WORKORDERID) VALUES
    (1001, 'New laptop for Alice', 'My laptop no longer starts.', 101, 10, 'Open', 1350.0, TIMESTAMP '2026-12-01 09:30:00', 1);
MERGE INTO ServiceResource KEY(WORKORDERID, NAME) VALUES (1001, 'Screen size', '14 inch'), (1001, 'Memory', '32 GB');
MERGE INTO ApprovalLevel KEY(LEVELID) VALUES
    (501, 1001, 1, 'Manager approval', 'Pending Approval'),
    (502, 1001, 2, 'Finance approval', 'Pending Approval');
MERGE INTO Approval KEY(APPROVALID) VALUES
    (601, 501, 201, 'k-1001-bob-7f3a9c', 'Pending Approval', NULL, NULL),
    (602, 501, 202, 'k-1001-carol-2b8e41', 'Pending Approval', NULL, NULL),
    (603, 502, 203, 'k-1001-dave-c95d07', 'Pending Approval', NULL, NULL);
MERGE INTO Clarification KEY(CLARIFICATIONID) VALUES (701, 501, 602, 'Pending');
