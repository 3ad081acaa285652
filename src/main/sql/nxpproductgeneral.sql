CREATE TABLE tblproductgeneral (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, general TEXT NOT NULL DEFAULT '');
INSERT INTO tblproductgeneral (typeid, general) VALUES
 ('74HC00', '<p>The 74HC00 provides four 2-input NAND gates.</p>'),
 ('PCA9555', '<p>The PCA9555 provides 16 bits of general-purpose I/O over the I2C-bus.</p>'),
 ('BC847', '<p>The BC847 is an NPN transistor in a small plastic package.</p>');
