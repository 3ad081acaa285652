INSERT INTO tblproductorder (typeid, typenumber, orderingcode, orderablepartnumber, region, distributor, url) VALUES
 ('PCA9555', 'PCA9555D', '935269790112', 'PCA9555D,112', 'Europe', 'Alpha Components', 'http://www.vendor.example/buy/alpha/PCA9555D'),
 ('PCA9555', 'PCA9555D', '935269790112', 'PCA9555D,112', 'Americas', 'Beta Electronics', 'NA');
