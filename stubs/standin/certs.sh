#!/bin/bash
# Makes the stand-ins' TLS key and certificate, for every host name in stubs/standin/hosts, and a
# trust store holding that certificate: target/standin/keystore.p12 (the HTTPS stand-in's key) and
# target/standin/truststore.p12 (the tests' javax.net.ssl.trustStore). Run by the build (app.xml).
# Usage: certs.sh HOSTS_FILE OUT_DIR
set -e
hosts="$1"; out="$2"
[ "$out/truststore.p12" -nt "$hosts" ] && exit 0
names=$(grep -v '^#' "$hosts" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
mkdir -p "$out"
rm -f "$out/keystore.p12" "$out/truststore.p12" "$out/standin.crt"
keytool -genkeypair -keystore "$out/keystore.p12" -storetype PKCS12 -storepass standin -alias standin \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Stand-in servers" \
  -ext "SAN=${names}ip:127.0.0.1" >/dev/null 2>&1
keytool -exportcert -keystore "$out/keystore.p12" -storepass standin -alias standin -file "$out/standin.crt" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$out/truststore.p12" -storetype PKCS12 -storepass standin \
  -alias standin -file "$out/standin.crt" >/dev/null 2>&1
