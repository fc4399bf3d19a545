// Stand-in for NeoForge's Dist (host: NeoForge's loader).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
