CREATE TABLE user (id INTEGER, name TEXT, email TEXT, phone TEXT, courseId INTEGER);
CREATE TABLE recordingPackages (id INTEGER, name TEXT);
CREATE TABLE dashboardTitle (type INTEGER, id INTEGER, name TEXT);
CREATE TABLE dashboardValues (titleId INTEGER, id INTEGER, name TEXT);
CREATE TABLE myUserProfile (myUserProfileData TEXT, myTabs TEXT, myList TEXT);
CREATE TABLE notification (title TEXT, message TEXT, screen TEXT, screenValues TEXT);
