CREATE TABLE tblfiltersummary (_id INTEGER PRIMARY KEY, pid TEXT NOT NULL, typeid TEXT NOT NULL, typenumber TEXT NOT NULL DEFAULT '', description TEXT NOT NULL DEFAULT '', package TEXT NOT NULL DEFAULT '', packageimageurl TEXT NOT NULL DEFAULT '', isgroupingavailable TEXT NOT NULL DEFAULT 'N');
INSERT INTO tblfiltersummary (pid, typeid, typenumber, description, package, packageimageurl, isgroupingavailable) VALUES
 ('gates', '74HC00', '74HC00D', 'Quad 2-input NAND gate', 'SOT108-1', '/images/packages/SOT108-1.png', 'N'),
 ('gates', '74HC02', '74HC02D', 'Quad 2-input NOR gate', 'SOT108-1', '/images/packages/SOT108-1.png', 'N'),
 ('gates', '74HC08', '74HC08D', 'Quad 2-input AND gate', 'SOT108-1', '/images/packages/SOT108-1.png', 'Y'),
 ('gates', '74LVC00', '74LVC00D', 'Quad 2-input NAND gate, low voltage', 'SOT108-1', '/images/packages/SOT108-1.png', 'Y'),
 ('flipflops', '74HC74', '74HC74D', 'Dual D-type flip-flop', 'SOT108-1', '/images/packages/SOT108-1.png', 'N'),
 ('ioexpanders', 'PCA9555', 'PCA9555D', '16-bit I2C-bus I/O port', 'SOT137-1', '/images/packages/SOT137-1.png', 'N'),
 ('ioexpanders', 'PCA9554', 'PCA9554D', '8-bit I2C-bus I/O port', 'SOT163-1', '', 'N'),
 ('levelshifters', 'PCA9306', 'PCA9306DC', 'Dual bidirectional voltage-level translator', 'SOT765-1', '', 'N'),
 ('transistors', 'BC847', 'BC847', 'NPN general-purpose transistor', 'SOT23', '/images/packages/SOT23.png', 'N'),
 ('transistors', 'BC857', 'BC857', 'PNP general-purpose transistor', 'SOT23', '/images/packages/SOT23.png', 'N');
