#!/bin/bash
# Builds the example, then runs the stand-in cloud server and the example inside the stand-in
# phone network (stubs/phone-net.sh). Needs root, like the tests.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/example.classpath
cp="target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/example.classpath)"
exec stubs/phone-net.sh bash -c '
java -cp "$0" -Dcloud.keystore=target/cloud-stub.jks cloudstub.CloudServer example-id example-key 443 &
server=$!
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do sleep 0.2; done
java -cp "$0" -Djavax.net.ssl.trustStore=target/cloud-stub.jks -Djavax.net.ssl.trustStorePassword=changeit \
    -Drobolectric.usePreinstrumentedJars=false example.QosExample
status=$?
kill $server
exit $status' "$cp"
