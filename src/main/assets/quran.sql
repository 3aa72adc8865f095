-- Makes the sample database that quran.zip holds (see the README). Placeholder text only.
CREATE TABLE quran (suraID INTEGER, verseID INTEGER, ayahText TEXT, tag TEXT DEFAULT '');
CREATE TABLE note (body TEXT, date TEXT);
INSERT INTO quran (suraID, verseID, ayahText) VALUES
 (1, 1, 'Sample line one: the morning light falls on the quiet river.'),
 (1, 2, 'Sample line two: a small boat waits beside the old bridge.'),
 (1, 3, 'Sample line three: the garden gate stands open to the road.'),
 (1, 4, 'Sample line four: birds gather on the roof before the rain.'),
 (1, 5, 'Sample line five: the lamp is lit and the door is closed.'),
 (2, 1, 'Sample line one: the mountain path climbs through tall pines.'),
 (2, 2, 'Sample line two: snow melts and the river grows wide.'),
 (2, 3, 'Sample line three: the stones turn gold in the evening light'),
 (2, 4, 'Sample line four: a traveller rests under a broad tree.'),
 (2, 5, 'Sample line five: the market opens when the bell rings.'),
 (2, 6, 'Sample line six: children count the stars above the field.'),
 (3, 1, 'Sample line one: the harbour is calm after the storm.'),
 (3, 2, 'Sample line two: nets are mended on the sandy shore.'),
 (3, 3, 'Sample line three: a garden of herbs grows by the wall.'),
 (3, 4, 'Sample line four: the last light fades over the bay.');
