/*
 * Reads the loader's mods.toml and the mixin config it names from the classpath. It checks the mod
 * id against Icon.MOD_ID and checks that each listed client mixin's class file carries the Mixin
 * annotation.
 */
package com.briveren.icon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The files the hosts read agree with the code. */
class ResourcesTest {
    private static String resource(String name) throws IOException {
        try (InputStream in = ResourcesTest.class.getClassLoader().getResourceAsStream(name)) {
            // ISO-8859-1 maps each byte to one char, so a class file can be searched as text
            // without decoding errors.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    private static String value(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // A missing match fails with the pattern as its message; group 1 holds the quoted value.
        assertTrue(matcher.find(), regex);
        return matcher.group(1);
    }

    @Test
    void modsTomlNamesTheModAndItsMixinConfigWhoseMixinsExist() throws IOException {
        String modsToml = resource("META-INF/neoforge.mods.toml");
        assertEquals(Icon.MOD_ID, value(modsToml, "modId\\s*=\\s*\"([^\"]+)\""));
        String config = resource(value(modsToml, "\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\""));

        String mixinPackage = value(config, "\"package\"\\s*:\\s*\"([^\"]+)\"");
        // Takes the body of the client array, strips quotes and whitespace, and splits it on
        // commas.
        String[] mixins = value(config, "\"client\"\\s*:\\s*\\[([^]]*)]").replaceAll("[\"\\s]", "").split(",");
        // An empty array still splits into one empty name, which this check catches.
        assertFalse(mixins[0].isEmpty());
        for (String mixin : mixins) {
            // @Mixin is kept in the class file only, where Mixin reads it.
            String classFile = resource((mixinPackage + "." + mixin).replace('.', '/') + ".class");
            assertTrue(classFile.contains("Lorg/spongepowered/asm/mixin/Mixin;"), mixin);
        }
    }
}
