INSERT INTO tblproductorder (typeid, typenumber, orderingcode, orderablepartnumber, region, distributor, url) VALUES
 ('BC847', 'BC847', '933567260215', 'BC847,215', 'Europe', 'Alpha Components', 'http://www.vendor.example/buy/alpha/BC847'),
 ('BC847', 'BC847', '933567260215', 'BC847,215', 'Asia', 'Gamma Parts', 'NA');
