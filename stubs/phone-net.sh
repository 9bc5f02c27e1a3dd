#!/bin/bash
# Stand-in for the phone's network: runs the given command inside a network namespace that has
# loopback, a cellular-named interface rmnet0 with an IPv4 address (one end of a veth pair; the
# other end, rmnetp, stays in the namespace too), and a hosts file that sends localhost and both
# cloud domains that MnaFactory names to 127.0.0.1, where the stand-in cloud server listens.
# 127.1.0.9 is routed out of rmnet0, where nobody answers: ping prints "Destination Host
# Unreachable" for it, as for a phone's unreachable peer.
# Usage: stubs/phone-net.sh COMMAND [ARG...]; needs root, ip (iproute2). Cleans up on exit.
set -u
ns="mna-phone-$$"
cleanup() {
    ip netns del "$ns" 2>/dev/null
    rm -rf "/etc/netns/$ns"
}
trap cleanup EXIT
trap 'exit 143' INT TERM
mkdir -p "/etc/netns/$ns"
printf '127.0.0.1 localhost mna.tencentcloudapi.cn mna.tencentcloudapi.com\n::1 localhost\n' > "/etc/netns/$ns/hosts"
ip netns add "$ns" || exit 1
ip -n "$ns" link set lo up
ip -n "$ns" link add rmnet0 type veth peer name rmnetp
ip -n "$ns" addr add 10.64.0.2/24 dev rmnet0
ip -n "$ns" addr add 10.64.0.1/24 dev rmnetp
ip -n "$ns" link set rmnet0 up
ip -n "$ns" link set rmnetp up
ip -n "$ns" route add 127.1.0.9/32 dev rmnet0 table local
ip netns exec "$ns" "$@"
