#!/bin/bash
# Run by Maven in generate-sources (exec-maven-plugin), after maven-dependency-plugin has
# copied the AARs into target/aars-main (compile scope) and target/aars-test (test scope).
#  1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes or target/test-classes;
#  2. runs aapt once: R.java for the app and for each AAR package that has an R (non-empty
#     R.txt), plus target/android/resources.apk (compiled resources, manifest, assets) for Robolectric.
# AndroidX AARs (pulled in by utilcode and EasyPermissions) repeat the support library's resources
# under new package names: their classes are unpacked and their R generated, their res is not fed
# to aapt (it would define every attribute twice).
# The copied AARs are deleted on exit, so the next build copies a fresh set.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
trap 'rm -rf "$T/aars-main" "$T/aars-test"' EXIT

rm -rf "$T/aar" "$T/generated-sources/r" "$T/android"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android"

res=()   # -S dirs of the AARs (the app's own res goes first: highest priority)
pkgs=()  # AAR packages that need an R class
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T/aars-$scope"/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      unzip -qo "$jar" -d "$out"
    done
    [ $scope = main ] || continue
    case "$(basename "$aar")" in
      androidx.*) ;;
      *) if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi ;;
    esac
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    fi
  done
done

extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  "${extra[@]}" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.apk"
