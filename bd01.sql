create database if not exists bd01;
use bd01;
create table if not exists usuarios (
	id int auto_increment primary key,
	nombres varchar(40),
	apellidos varchar(40),
	edad varchar(20),
	sexo varchar(20)
);
