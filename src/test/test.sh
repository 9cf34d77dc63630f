#!/bin/bash
# Tests of the install check, each through ./start from "/" with rt.jar files of its own; run under Xvfb.
cd "$(dirname "$0")/../.." || exit 1
passed=0 failed=0
src=target/classes/jre/lib/rt.jar
mkdir -p target/classes/jre/lib

# run SRC_SIZE DEST_SIZE: makes both rt.jar files (no installed one for size 0) and starts the host.
run() {
	dir=$(mktemp -d) dest=$dir/jre/lib/rt.jar
	mkdir -p $dir/jre/lib
	head -c $1 /dev/urandom > $src
	[ $2 = 0 ] || head -c $2 /dev/urandom | tee $dest > $dir/before
	timeout 120 ./start $dir > $dir/out 2>&1 &
}

check() {
	wait $!
	if [ $? = 0 ] && eval "$2"; then
		passed=$((passed + 1)) && echo "ok $1"
	else
		failed=$((failed + 1)) && echo "FAILED $1" && cat $dir/out
	fi
}

run 100 100
check "same size: found by name, called, copies nothing" \
	'grep -q "same size,return;" $dir/out && cmp -s $dest $dir/before'

run 200 100
timeout 60 xdotool search --sync --name 系统提示 windowfocus --sync key Return
shown=$?
check "changed: dialog, copy, exit 0" '[ $shown = 0 ] && grep -q "resp:0" $dir/out && cmp -s $src $dest'

run 100 0
check "missing: nothing copied, host goes on" 'grep -q FileNotFoundException $dir/out && [ ! -e $dest ]'

echo "$passed passed, $failed failed"
[ $failed = 0 ]
