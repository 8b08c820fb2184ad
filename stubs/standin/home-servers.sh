#!/bin/sh
# Home media servers for the app's home sources, as real Debian servers on this machine only:
# Samba (smb://127.0.0.1:4445/media), minidlna (DLNA/UPnP, http://127.0.0.1:8201/rootDesc.xml, SSDP on
# the group 239.255.255.250:1900 routed over lo) and lighttpd with mod_webdav (http://127.0.0.1:5005/).
# Each shares one small media folder made from the stand-in media files in data/.
#   home-servers.sh [start]   installs what is missing (apt-get), starts them, checks that each answers
#   home-servers.sh stop      stops what it started
# SMB and WebDAV logins: user "media", password "homemedia". Files go to $HOME_SERVERS_DIR
# (default /tmp/selnovan-home-servers).
set -eu
DATA=$(cd "$(dirname "$0")/data" && pwd)
RUN=${HOME_SERVERS_DIR:-/tmp/selnovan-home-servers}
USER_NAME=media
PASSWORD=homemedia
SMB_PORT=4445
DLNA_PORT=8201
DAV_PORT=5005
SSDP_GROUP=239.255.255.250

stop() {
    for pidfile in "$RUN"/samba/smbd*.pid "$RUN"/minidlna.pid "$RUN"/lighttpd.pid; do
        [ -f "$pidfile" ] || continue
        kill "$(cat "$pidfile")" 2>/dev/null || true
        rm -f "$pidfile"
    done
    if [ -f "$RUN/ssdp-route" ]; then
        ip route del "$SSDP_GROUP/32" dev lo 2>/dev/null || true
        rm -f "$RUN/ssdp-route"
    fi
}

install_missing() {
    missing=""
    for pkg in samba smbclient minidlna lighttpd lighttpd-mod-webdav iproute2 curl; do
        dpkg -s "$pkg" >/dev/null 2>&1 || missing="$missing $pkg"
    done
    [ -z "$missing" ] && return 0
    # Packages must not start their system services (nmbd would broadcast on the network).
    own_policy=""
    if [ ! -e /usr/sbin/policy-rc.d ]; then
        printf '#!/bin/sh\nexit 101\n' > /usr/sbin/policy-rc.d && chmod +x /usr/sbin/policy-rc.d && own_policy=1
    fi
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
    [ -n "$own_policy" ] && rm -f /usr/sbin/policy-rc.d
    return 0
}

make_media() {
    rm -rf "$RUN/media"
    mkdir -p "$RUN/media/Movies/Family" "$RUN/media/Music/Evening Songs" "$RUN/media/Photos"
    cp "$DATA/sample.mp4" "$RUN/media/Movies/Harbour Lights (2021).mp4"
    cp "$DATA/sample.mp4" "$RUN/media/Movies/The Night Train (2019).mp4"
    cp "$DATA/sample.mp4" "$RUN/media/Movies/Family/Birthday 2023.mp4"
    cp "$DATA/sample.mp3" "$RUN/media/Music/Evening Songs/01 Blue Hour.mp3"
    cp "$DATA/sample.mp3" "$RUN/media/Music/Evening Songs/02 Night Ferry.mp3"
    cp "$DATA/cover.png" "$RUN/media/Photos/Beach at Dawn.png"
}

start_samba() {
    mkdir -p "$RUN/samba/private" "$RUN/samba/state" "$RUN/samba/cache" "$RUN/samba/lock"
    cat > "$RUN/smb.conf" <<EOF
[global]
    server role = standalone server
    interfaces = lo
    bind interfaces only = yes
    smb ports = $SMB_PORT
    disable netbios = yes
    server min protocol = SMB2
    passdb backend = tdbsam:$RUN/samba/private/passdb.tdb
    private dir = $RUN/samba/private
    state directory = $RUN/samba/state
    cache directory = $RUN/samba/cache
    lock directory = $RUN/samba/lock
    pid directory = $RUN/samba
    log file = $RUN/samba/log.%m
    map to guest = never
[media]
    path = $RUN/media
    read only = yes
    valid users = $USER_NAME
EOF
    id "$USER_NAME" >/dev/null 2>&1 || useradd --system --no-create-home --shell /usr/sbin/nologin "$USER_NAME"
    printf '%s\n%s\n' "$PASSWORD" "$PASSWORD" | smbpasswd -c "$RUN/smb.conf" -s -a "$USER_NAME" >/dev/null
    smbd --daemon --configfile="$RUN/smb.conf"
}

start_dlna() {
    mkdir -p "$RUN/minidlna/db" "$RUN/minidlna/log"
    cat > "$RUN/minidlna.conf" <<EOF
port=$DLNA_PORT
network_interface=lo
media_dir=V,$RUN/media/Movies
media_dir=A,$RUN/media/Music
media_dir=P,$RUN/media/Photos
friendly_name=Home Media
db_dir=$RUN/minidlna/db
log_dir=$RUN/minidlna/log
inotify=no
EOF
    # SSDP: the group goes over lo from 127.0.0.1, so searches and answers stay on this machine.
    if ip link set lo multicast on && ip route replace "$SSDP_GROUP/32" dev lo src 127.0.0.1; then
        touch "$RUN/ssdp-route"
    else
        echo "warning: could not route $SSDP_GROUP over lo; DLNA is reachable by address only" >&2
    fi
    minidlnad -f "$RUN/minidlna.conf" -P "$RUN/minidlna.pid" -R
}

start_webdav() {
    printf '%s:%s\n' "$USER_NAME" "$PASSWORD" > "$RUN/webdav.users"
    cat > "$RUN/lighttpd.conf" <<EOF
server.modules = ("mod_webdav", "mod_auth", "mod_authn_file")
server.document-root = "$RUN/media"
server.bind = "127.0.0.1"
server.port = $DAV_PORT
server.pid-file = "$RUN/lighttpd.pid"
server.errorlog = "$RUN/lighttpd.log"
webdav.activate = "enable"
webdav.is-readonly = "enable"
auth.backend = "plain"
auth.backend.plain.userfile = "$RUN/webdav.users"
auth.require = ("/" => ("method" => "basic", "realm" => "media", "require" => "valid-user"))
mimetype.assign = (".mp4" => "video/mp4", ".mp3" => "audio/mpeg", ".png" => "image/png")
EOF
    lighttpd -f "$RUN/lighttpd.conf"
}

check() {
    ok=1
    sleep 2
    if smbclient -p "$SMB_PORT" "//127.0.0.1/media" -U "$USER_NAME%$PASSWORD" -c 'ls Movies/*' 2>/dev/null | grep -q "Harbour Lights"; then
        echo "smb     smb://127.0.0.1:$SMB_PORT/media  (user $USER_NAME, password $PASSWORD): lists Movies"
    else echo "smb     NOT answering" >&2; ok=0; fi
    browse='<?xml version="1.0" encoding="utf-8"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/"><s:Body><u:Browse xmlns:u="urn:schemas-upnp-org:service:ContentDirectory:1"><ObjectID>0</ObjectID><BrowseFlag>BrowseDirectChildren</BrowseFlag><Filter>*</Filter><StartingIndex>0</StartingIndex><RequestedCount>50</RequestedCount><SortCriteria></SortCriteria></u:Browse></s:Body></s:Envelope>'
    if curl -sf "http://127.0.0.1:$DLNA_PORT/rootDesc.xml" | grep -q ContentDirectory \
        && curl -sf -H 'Content-Type: text/xml; charset="utf-8"' \
            -H 'SOAPACTION: "urn:schemas-upnp-org:service:ContentDirectory:1#Browse"' \
            -d "$browse" "http://127.0.0.1:$DLNA_PORT/ctl/ContentDir" | grep -q TotalMatches; then
        echo "dlna    http://127.0.0.1:$DLNA_PORT/rootDesc.xml: describes a ContentDirectory, Browse answers"
    else echo "dlna    NOT answering" >&2; ok=0; fi
    if [ -f "$RUN/ssdp-route" ] && command -v python3 >/dev/null; then
        if python3 - "$SSDP_GROUP" <<'EOF'
import socket, sys
s = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
s.settimeout(3)
s.sendto(b"M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\n"
         b"ST: urn:schemas-upnp-org:device:MediaServer:1\r\n\r\n", (sys.argv[1], 1900))
sys.exit(0 if b"LOCATION: http://127.0.0.1:" in s.recv(2048) else 1)
EOF
        then echo "ssdp    M-SEARCH to $SSDP_GROUP:1900 over lo: answered with a LOCATION on 127.0.0.1"
        else echo "ssdp    NOT answering" >&2; ok=0; fi
    fi
    if curl -sf -X PROPFIND -H 'Depth: 1' -u "$USER_NAME:$PASSWORD" "http://127.0.0.1:$DAV_PORT/Movies/" | grep -q "Harbour"; then
        echo "webdav  http://127.0.0.1:$DAV_PORT/  (user $USER_NAME, password $PASSWORD): PROPFIND lists Movies"
    else echo "webdav  NOT answering" >&2; ok=0; fi
    [ "$ok" = 1 ]
}

case "${1:-start}" in
    stop)
        stop
        echo "home servers stopped"
        ;;
    start)
        install_missing
        stop
        mkdir -p "$RUN"
        make_media
        start_samba
        start_dlna
        start_webdav
        check
        ;;
    *)
        echo "usage: $0 [start|stop]" >&2
        exit 2
        ;;
esac
