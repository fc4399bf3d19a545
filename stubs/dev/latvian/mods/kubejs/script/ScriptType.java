// Stand-in for KubeJS's ScriptType (host: KubeJS).
package dev.latvian.mods.kubejs.script;

public enum ScriptType {
    STARTUP,
    SERVER,
    CLIENT
}
