-- The cart starts empty; ProductOrdering adds and removes its rows.
CREATE TABLE tblCart (_id INTEGER PRIMARY KEY AUTOINCREMENT, typeid TEXT, typenumber TEXT, status TEXT, url TEXT, distributor TEXT, orderablepartnumber TEXT, orderingcode TEXT, region TEXT);
