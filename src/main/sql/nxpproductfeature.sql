CREATE TABLE tblproductfeature (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, feature TEXT NOT NULL DEFAULT '');
INSERT INTO tblproductfeature (typeid, feature) VALUES
 ('74HC00', '<ul><li>Wide supply voltage range from 2.0 V to 6.0 V</li><li>Low power dissipation</li></ul>'),
 ('PCA9555', '<ul><li>Operating power supply from 2.3 V to 5.5 V</li><li>Open-drain interrupt output</li></ul>'),
 ('BC847', '<ul><li>Low current (max. 100 mA)</li><li>Low voltage (max. 45 V)</li></ul>');
