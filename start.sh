#!/usr/bin/env bash
# Starts the Billing System on this display with what it needs, all on 127.0.0.1: MariaDB (the schema is
# loaded when the database is new), the stand-ins from stubs/ for the data server (RMI, port 1099) and the
# SMS gateway (port 8099), and an SMTP stand-in (port 2525) that prints each mail it receives.
set -eu
cd "$(dirname "$0")"
service mariadb status > /dev/null || service mariadb start
mariadb -u root -e "USE billing" 2> /dev/null || bash db-setup.sh
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
cp="target/classes:target/test-classes:$(cat target/classpath.txt)"
java -cp "$cp" DataServer 1099 & server=$!
java -cp "$cp" SmsGateway 8099 & sms=$!
/usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:2525 & smtp=$!
trap 'kill $server $sms $smtp' EXIT
sleep 3
java -cp "$cp" -Dbilling.host=127.0.0.1 -Dbilling.port=1099 -Dsms.port=8099 \
    -Dmail.smtp.host=127.0.0.1 -Dmail.smtp.port=2525 -Dmail.from=billing@localhost view.Billing
