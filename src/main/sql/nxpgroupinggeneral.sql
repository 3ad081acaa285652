CREATE TABLE tblgroupinggeneral (_id INTEGER PRIMARY KEY, groupingid TEXT NOT NULL, general TEXT NOT NULL DEFAULT '');
INSERT INTO tblgroupinggeneral (groupingid, general) VALUES
 ('HCGATES', '<p>High-speed Si-gate CMOS gates, pin compatible with low-power Schottky TTL.</p>'),
 ('LVCGATES', '<p>Low-voltage CMOS gates with 5 V tolerant inputs.</p>');
