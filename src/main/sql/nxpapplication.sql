-- Application tree under "applications", with each leaf's details, block diagram and documents;
-- also built as nxpapplication-ja, -zh-rCN and -zh-rTW inside nxpapplication.zip.
CREATE TABLE tblapptree (_id INTEGER PRIMARY KEY, parentid TEXT NOT NULL, productid TEXT NOT NULL, description TEXT NOT NULL DEFAULT '', isactive INTEGER NOT NULL DEFAULT 1);
CREATE TABLE tblappdetails (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, typenumber TEXT NOT NULL DEFAULT '', backgroundinformationsubtitle TEXT NOT NULL DEFAULT '', backgroundinformationbody TEXT NOT NULL DEFAULT '', keyfeatureandbenefitssubtitle TEXT NOT NULL DEFAULT '', keyfeatureandbenefitsbody TEXT NOT NULL DEFAULT '', description TEXT NOT NULL DEFAULT '', title TEXT NOT NULL DEFAULT '', imageurl TEXT NOT NULL DEFAULT '');
CREATE TABLE tblappblockdiagram (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, blockdiagram TEXT NOT NULL);
CREATE TABLE tblappdocuments (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, typenumber TEXT NOT NULL DEFAULT '', title TEXT NOT NULL DEFAULT '', url TEXT NOT NULL DEFAULT '', fileextension TEXT NOT NULL DEFAULT '', documenttype TEXT NOT NULL DEFAULT '');
CREATE TABLE tblApp (_id INTEGER PRIMARY KEY, blockdiagram TEXT, handle TEXT, title TEXT, identifier TEXT, appDescription TEXT, appTitle TEXT, appImageUrl TEXT);
INSERT INTO tblapptree (parentid, productid, description, isactive) VALUES
 ('applications', 'automotive', 'Automotive', 1),
 ('applications', 'industrial', 'Industrial', 1),
 ('applications', 'retired', 'Retired applications', 0),
 ('automotive', 'carradio', 'Car radio', 1),
 ('automotive', 'bodycontrol', 'Body control module', 1),
 ('industrial', 'motorcontrol', 'Motor control', 1),
 ('industrial', 'smartmeter', 'Smart meter', 1);
INSERT INTO tblappdetails (typeid, typenumber, backgroundinformationsubtitle, backgroundinformationbody, keyfeatureandbenefitssubtitle, keyfeatureandbenefitsbody, description, title, imageurl) VALUES
 ('carradio', '', 'Background', '<p>A car radio receives AM and FM broadcasts and plays audio from 100% digital sources.</p>', 'Key features', '<ul><li>Single-chip tuner</li><li>Low power</li></ul>', 'Car radio with digital tuner', 'Car radio', '/wcm_documents/applications/images/carradio_desc.png'),
 ('bodycontrol', '', 'Background', '<p>A body control module switches lights, locks and wipers.</p>', 'Key features', '', 'Body control module', 'Body control', '/wcm_documents/applications/images/bodycontrol_desc.png'),
 ('motorcontrol', '', 'Background', '<p>Drives brushless DC motors.</p>', 'Key features', '<ul><li>Field-oriented control</li></ul>', 'Motor control for BLDC motors', 'Motor control', '/wcm_documents/applications/images/motorcontrol_desc.png'),
 ('smartmeter', '', 'Background', '<p>Measures and reports energy use.</p>', 'Key features', '<ul><li>Metrology front end</li></ul>', 'Smart electricity meter', 'Smart meter', '/wcm_documents/applications/images/smartmeter_desc.png');
INSERT INTO tblappblockdiagram (typeid, blockdiagram) VALUES
 ('carradio', '/wcm_documents/applications/block-diagrams/carradio_bd.png'),
 ('bodycontrol', '/wcm_documents/applications/block-diagrams/overview_demoboard.png'),
 ('motorcontrol', '/wcm_documents/applications/block-diagrams/motorcontrol_bd.png'),
 ('smartmeter', '/wcm_documents/applications/block-diagrams/smartmeter_bd.png');
INSERT INTO tblappdocuments (typeid, typenumber, title, url, fileextension, documenttype) VALUES
 ('carradio', 'TEF6686', 'Car radio tuner reference design', '/documents/application_note/AN_carradio.pdf', 'pdf', 'Application note'),
 ('carradio', 'TEF6686', 'Car radio tuner leaflet', '/documents/leaflet/carradio_leaflet.pdf', 'pdf', 'Leaflet'),
 ('motorcontrol', 'MC33937', 'Motor control design guide', '/documents/user_manual/motorcontrol_guide.pdf', 'pdf', 'User manual');
