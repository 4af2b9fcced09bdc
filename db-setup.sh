#!/usr/bin/env bash
# Creates the billing database and its user on the local MariaDB and loads the schema with its seed rows.
# Run as root (or a user that can reach MariaDB as root through its socket).
set -e
cd "$(dirname "$0")"
mariadb -u root <<SQL
CREATE DATABASE IF NOT EXISTS billing;
CREATE USER IF NOT EXISTS 'billing'@'127.0.0.1' IDENTIFIED BY 'billing';
GRANT ALL ON billing.* TO 'billing'@'127.0.0.1';
SQL
mariadb -u root billing < src/main/resources/schema.sql
