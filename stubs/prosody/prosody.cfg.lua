-- Configures Debian's prosody (apt-get install prosody) as the chat (XMPP) server for the tests and the launcher:
-- the app's HemaChat (Smack 3.2.1) logs in here as <user id>@127.0.0.1 with the login password.
-- Started by stubs/prosody/start.sh. Loopback only, no s2s, no TLS, plain auth, in-band registration,
-- accounts kept in memory (a fresh server has none: the backend stand-in registers each new client).

-- 运行目录（pid文件、数据），由start.sh建立
local run_dir = "/tmp/yjnh-prosody"

run_as_root = true -- CI和开发机以root运行；非root时此项无影响
pidfile = run_dir .. "/prosody.pid"
data_path = run_dir .. "/data"
certificates = run_dir -- 没有证书，也不需要

log = {
	info = run_dir .. "/prosody.log";
	error = "*stderr";
}

admins = { }

modules_enabled = {
	"roster";
	"saslauth";
	"disco";
	"ping";
	"register";
	"posix";
}
modules_disabled = {
	"s2s";
	"tls";
}

-- 只在本机回环地址上接受客户端连接，不开s2s
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_direct_tls_ports = { }
http_ports = { }
https_ports = { }

-- 不要求加密，允许明文PLAIN认证
c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true

-- 带内注册（XEP-0077）
allow_registration = true

authentication = "internal_plain"
storage = "memory"

VirtualHost "127.0.0.1"
