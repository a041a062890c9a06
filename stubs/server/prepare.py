#!/usr/bin/env python3
"""Prepares a run against the stand-in servers (stubs/server): writes into <target>/stubs/

- hosts: every host name that the app's sources (src/main/java) write in a URL, mapped to
  127.0.0.1 (with localhost and this machine's name), for the JDK's -Djdk.net.hosts.file, so that
  no run reaches an outside address;
- server.p12: a self-signed certificate for all those names with its key, for the stubs;
- truststore.p12: that certificate alone, for -Djavax.net.ssl.trustStore.

Usage: prepare.py <project dir> <target dir> <keytool>. Nothing is redone while the host names stay
the same. The store passwords are "changeit".
"""
import os
import re
import socket
import subprocess
import sys

project, target, keytool = sys.argv[1:4]
out = os.path.join(target, "stubs")
os.makedirs(out, exist_ok=True)

hosts = set()
for root, _, files in os.walk(os.path.join(project, "src", "main", "java")):
    for name in files:
        if name.endswith((".kt", ".java")):
            with open(os.path.join(root, name), encoding="utf-8", errors="replace") as f:
                hosts.update(re.findall(r"https?://([A-Za-z0-9-]+(?:\.[A-Za-z0-9-]+)+)", f.read()))
hosts = sorted(hosts)

hosts_file = os.path.join(out, "hosts")
content = "127.0.0.1 localhost %s\n" % socket.gethostname() + "".join("127.0.0.1 %s\n" % h for h in hosts)
server, trust, cert = (os.path.join(out, n) for n in ("server.p12", "truststore.p12", "server.crt"))
if os.path.exists(hosts_file) and open(hosts_file).read() == content and os.path.exists(trust):
    sys.exit(0)

for path in (server, trust, cert):
    if os.path.exists(path):
        os.remove(path)
common = ["-storetype", "PKCS12", "-storepass", "changeit", "-noprompt"]
subprocess.run([keytool, "-genkeypair", "-alias", "stubs", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=stub servers", "-ext", "SAN=" + ",".join(["dns:localhost", "ip:127.0.0.1"] + ["dns:" + h for h in hosts]),
                "-keystore", server] + common, check=True, capture_output=True)
subprocess.run([keytool, "-exportcert", "-rfc", "-alias", "stubs", "-keystore", server, "-file", cert] + common, check=True, capture_output=True)
subprocess.run([keytool, "-importcert", "-alias", "stubs", "-file", cert, "-keystore", trust] + common, check=True, capture_output=True)
with open(hosts_file, "w") as f:
    f.write(content)
print("prepare.py: %d host names mapped to 127.0.0.1, certificate made (%s)" % (len(hosts), out))
