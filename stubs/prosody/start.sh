#!/bin/bash
# Starts Debian's prosody (apt-get install prosody) as the chat (XMPP) server for the tests and the launcher,
# with stubs/prosody/prosody.cfg.lua, in the background, and waits until 127.0.0.1:5222 accepts connections.
# Works from any working directory. If something already listens on 127.0.0.1:5222, it is left as it is.
# Log: /tmp/yjnh-prosody/prosody.log (stderr: /tmp/yjnh-prosody/prosody.out)
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
RUN=/tmp/yjnh-prosody

port_open() {
	(exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null
}

if port_open; then
	if [ -f "$RUN/prosody.pid" ] && kill -0 "$(cat "$RUN/prosody.pid")" 2>/dev/null; then
		echo "prosody: already running with this config (pid $(cat "$RUN/prosody.pid")), 127.0.0.1:5222"
	else
		echo "prosody: WARNING: 127.0.0.1:5222 is taken by another server (Debian's own prosody service?" \
			"'service prosody stop' stops it); chat logins need the config in $DIR/prosody.cfg.lua" >&2
	fi
	exit 0
fi

mkdir -p "$RUN/data"
nohup prosody --config "$DIR/prosody.cfg.lua" -F </dev/null >"$RUN/prosody.out" 2>&1 &
echo $! > "$RUN/start.pid"

for i in $(seq 1 100); do
	if port_open; then
		echo "prosody: started (pid $(cat "$RUN/start.pid")), 127.0.0.1:5222"
		exit 0
	fi
	if ! kill -0 "$(cat "$RUN/start.pid")" 2>/dev/null; then
		break
	fi
	sleep 0.2
done
echo "prosody: failed to start" >&2
cat "$RUN/prosody.out" "$RUN/prosody.log" >&2 2>/dev/null
exit 1
