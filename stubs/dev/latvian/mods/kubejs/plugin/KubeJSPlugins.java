// Stand-in for KubeJS's plugin loading (host: KubeJS): constructs each class named in a kubejs.plugins.txt resource.
package dev.latvian.mods.kubejs.plugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KubeJSPlugins {
    private KubeJSPlugins() {
    }

    public static List<KubeJSPlugin> load() throws Exception {
        List<KubeJSPlugin> plugins = new ArrayList<>();
        for (URL file : Collections.list(KubeJSPlugins.class.getClassLoader().getResources("kubejs.plugins.txt"))) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
                for (String line : reader.lines().map(String::trim).filter(line -> !line.isEmpty()).toList()) {
                    plugins.add((KubeJSPlugin) Class.forName(line).getConstructor().newInstance());
                }
            }
        }
        return plugins;
    }
}
