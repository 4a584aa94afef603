package ru.evvalix.configurator.it;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Test;

/**
 * Failsafe test (runs after 'package'): boots the assembled product in-process with EclipseStarter
 * and runs the 'ru.evvalix.configurator.tests.junit' application, which executes the JUnit tests inside OSGi.
 */
public class InOsgiTestsIT {
    @Test
    public void testsInsideOsgiPass() throws Exception {
        File product = new File(System.getProperty("product.dir", "target/product")).getAbsoluteFile();
        File target = product.getParentFile();
        // fresh configuration area seeded with the product's config.ini (the launcher's shared-configuration
        // logic is not used when EclipseStarter is called directly)
        File config = new File(target, "it-configuration");
        config.mkdirs();
        java.nio.file.Files.copy(new File(product, "configuration/config.ini").toPath(), new File(config, "config.ini").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Map<String, String> props = new HashMap<>();
        props.put("osgi.install.area", product.toURI().toString());
        // relative 'reference:file:' entries of osgi.bundles are resolved against osgi.syspath
        props.put("osgi.syspath", new File(product, "plugins").getAbsolutePath());
        props.put("osgi.configuration.area", config.toURI().toString());
        props.put("osgi.instance.area", new File(target, "it-workspace").toURI().toString());
        props.put("osgi.noShutdown", "false");
        props.put("eclipse.application", "ru.evvalix.configurator.tests.junit");
        EclipseStarter.setInitialProperties(props);
        // -Dosgi.tests=A,B runs those test classes instead of AllTests
        String[] tests = System.getProperty("osgi.tests", "ru.evvalix.configurator.tests.AllTests").split(",");
        String[] args = new String[tests.length + 1];
        args[0] = "-consoleLog";
        System.arraycopy(tests, 0, args, 1, tests.length);
        // an empty input, as ./start.sh gives the program (< /dev/null): each port the program opens starts a thread
        // that copies the input to the port, and here it would take failsafe's commands to this JVM and write them
        // between the requests on the device's line
        System.setIn(java.io.InputStream.nullInputStream());
        Object result = EclipseStarter.run(args, null);
        assertEquals("exit code of ru.evvalix.configurator.tests.junit", Integer.valueOf(0), result);
    }
}
