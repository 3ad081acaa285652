CREATE TABLE tblproductapplication (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, application TEXT NOT NULL DEFAULT '');
INSERT INTO tblproductapplication (typeid, application) VALUES
 ('74HC00', '<ul><li>Industrial control</li><li>Consumer electronics</li></ul>'),
 ('PCA9555', '<ul><li>Servers</li><li>Keypads</li></ul>'),
 ('BC847', '<ul><li>General-purpose switching</li><li>Amplification</li></ul>');
