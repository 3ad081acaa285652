#!/usr/bin/env bash
# Builds each database that NXPInstaller extracts from the assets: <name>.sql (or the schema file
# its group shares, plus <name>.sql when there is one) makes <name>.db with user_version 1, zipped
# as <name>.zip with <name>.db at its root. Usage: build.sh <assets dir>; src/main/assets is copied
# there first.
set -euo pipefail
sql=$(cd "$(dirname "$0")" && pwd)
out=$1
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
mkdir -p "$out"
cp -r "$sql/../assets/." "$out/"

names="nxpproductparametricsearch nxpproducttree nxpproducttree-ja nxpproducttree-ko
 nxpproducttree-zh-rCN nxpproducttree-zh-rTW nxpfiltersummary nxpproductgeneral nxpproductfeature
 nxpproductapplication nxpproductdetails nxpproductpackage nxpproductquality nxpproductorder_0_9
 nxpproductorder_A_B nxpproductorder_C_K nxpproductorder_L_O nxpproductorder_P_P nxpproductorder_Q_Z
 nxpproductparametric_0_9A nxpproductparametric_B_B nxpproductparametric_C_K nxpproductparametric_L_L
 nxpproductparametric_M_O nxpproductparametric_P_P nxpproductparametric_Q_Z nxpapplication
 nxpapplicationsearch nxpgroupingapplication nxpgroupingdetails nxpgroupingdocuments
 nxpgroupingfeature nxpgroupinggeneral nxpgroupingpackage nxpgroupingquality nxpproductparametric
 nxpcart"

# makedb <db file> <sql files...>
makedb() {
	local db=$1; shift
	rm -f "$db"
	{ echo "PRAGMA user_version = 1;"; cat "$@"; } | sqlite3 "$db"
}

for name in $names; do
	case $name in
		nxpproductorder_*) files=("$sql/nxpproductorder_schema.sql") ;;
		nxpproductparametric_*) files=("$sql/nxpproductparametric_schema.sql") ;;
		nxpproducttree-*) files=("$sql/nxpproducttree.sql") ;;
		*) files=() ;;
	esac
	[ -f "$sql/$name.sql" ] && files+=("$sql/$name.sql")
	entries=(-C "$work" "$name.db")
	makedb "$work/$name.db" "${files[@]}"
	if [ "$name" = nxpapplication ]; then
		for locale in ja zh-rCN zh-rTW; do
			makedb "$work/$name-$locale.db" "${files[@]}"
			entries+=(-C "$work" "$name-$locale.db")
		done
	fi
	rm -f "$out/$name.zip"
	jar --create --no-manifest --file "$out/$name.zip" "${entries[@]}"
done
