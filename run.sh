#!/usr/bin/env bash
# Builds the slide viewer and opens it in MicroEmulator's window, with the ad server stand-in
# from stubs/ on port 8080. With --no-ads the stand-in is not started and the app runs with ads off.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt \
    -DexcludeArtifactIds=midpapi20,cldcapi11,junit,hamcrest-core
if [ "$1" != "--no-ads" ]; then
    java stubs/AdServer.java 8080 stubs/ads.txt &
    trap 'kill $!' EXIT
    until (: > /dev/tcp/localhost/8080) 2> /dev/null; do sleep 0.2; done
fi
java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
    --appclassloader system app.startMiddlet --propertiesjad src/main/jad/slideshow.jad
