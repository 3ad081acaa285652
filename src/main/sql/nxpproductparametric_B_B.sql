INSERT INTO tblproductparametric (field1, field2, field3, field4, field5) VALUES
 ('transistors', 'BC847', 'TypeNumber', 'Polarity', 'VCEO max (V)'),
 ('transistors', 'BC847', 'BC847', 'NPN', '45');
