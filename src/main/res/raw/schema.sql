CREATE TABLE user (id INTEGER, name TEXT, email TEXT, phone TEXT, courseId INTEGER);
