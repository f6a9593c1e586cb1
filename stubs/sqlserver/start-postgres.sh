#!/usr/bin/env bash
# Starts PostgreSQL (Debian's package, installed when missing) on localhost:5432 with the base
# "platnik" (login platnik, password platnik) loaded from stubs/platnik/platnik.sql, for the
# MS SQL Server stand-in (StandInSqlServerDriver.java).
set -euo pipefail
cd "$(dirname "$0")/../.."
if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
version=$(ls /etc/postgresql | sort -n | tail -1)
pg_ctlcluster "$version" main start 2>/dev/null || true
su postgres -c "psql -q -c \"DROP DATABASE IF EXISTS platnik\" -c \"DROP ROLE IF EXISTS platnik\" -c \"CREATE ROLE platnik LOGIN PASSWORD 'platnik'\" -c \"CREATE DATABASE platnik OWNER platnik ENCODING 'UTF8' TEMPLATE template0\""
PGPASSWORD=platnik psql -q -h localhost -U platnik -d platnik -v ON_ERROR_STOP=1 -f stubs/platnik/platnik.sql
echo "PostgreSQL: base platnik on localhost:5432"
