// Stand-in for KubeJS's ScriptManager (host: KubeJS): the scripts of one type, once loaded.
package dev.latvian.mods.kubejs.script;

public final class ScriptManager {
    public final ScriptType scriptType;

    public ScriptManager(ScriptType scriptType) {
        this.scriptType = scriptType;
    }
}
