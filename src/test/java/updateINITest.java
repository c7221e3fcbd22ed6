/*
 * Drives updateINI.main end to end on files in a JUnit temporary directory and checks the files it
 * leaves behind. The args helper builds each command line from a fixed head, which names the two
 * values, the "ini" extension, the beginning directory and the two INI paths, and appends any
 * extra switches. The write helper seeds each case's input files before main runs. The usage case
 * runs in a child JVM so that its exit status and printed output can be checked.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
* Tests of the updateINI jobs, run through updateINI.main.
*
*/

public class updateINITest
{
    @TempDir
    Path tmp;

    /**
     * Creates missing parent directories first, so nested paths such as d/sub/s.ini can be seeded
     * in one call.
     */
    Path write(Path file, String text) throws Exception
    {
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    String[] args(Path dir, String... more)
    {
        // The fixed head comes first and any extras such as "-d" follow it, so the switches always
        // sit after the two INI paths.
        String[] base = {"1", "2", "-e", "ini", "-bd", dir.toString(),
                         tmp.resolve("temp.ini").toString(), tmp.resolve("perm.ini").toString()};
        String[] all = new String[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    @Test
    public void rewritesMatchingFilesAndCopiesTheIniFile() throws Exception
    {
        Path dir = tmp.resolve("d");
        write(tmp.resolve("temp.ini"), "[temp]\nkey=1\n");
        write(dir.resolve("a.ini"), "x=1;y=1\nnone here\n");
        write(dir.resolve("a.b.ini"), "b=1\r\n");
        write(dir.resolve("c.txt"), "c=1\n");
        write(dir.resolve("sub").resolve("s.ini"), "s=1\n");

        updateINI.main(args(dir));

        // For "x=1;y=1", only the first "=1" is expected to become "=2", and every line is
        // expected to end in "\r\n".
        assertEquals("x=2;y=1\r\nnone here\r\n", Files.readString(dir.resolve("a.ini")));
        // The backup replaces only the last extension, so a.b.ini is kept as a.b.old.
        assertEquals("x=1;y=1\nnone here\n", Files.readString(dir.resolve("a.old")));
        assertEquals("b=2\r\n", Files.readString(dir.resolve("a.b.ini")));
        assertEquals("b=1\r\n", Files.readString(dir.resolve("a.b.old")));
        assertEquals("c=1\n", Files.readString(dir.resolve("c.txt")));
        // Without "-d", files in subdirectories are expected to stay unchanged.
        assertEquals("s=1\n", Files.readString(dir.resolve("sub").resolve("s.ini")));
        assertFalse(Files.exists(dir.resolve("a.out")));
        assertArrayEquals(Files.readAllBytes(tmp.resolve("temp.ini")),
                          Files.readAllBytes(tmp.resolve("perm.ini")));
    }

    @Test
    public void recursesIntoSubdirectoriesWithD() throws Exception
    {
        Path dir = tmp.resolve("d");
        write(tmp.resolve("temp.ini"), "t\n");
        write(dir.resolve("a.ini"), "a=1\n");
        write(dir.resolve("sub").resolve("s.ini"), "s=1\n");

        updateINI.main(args(dir, "-d"));

        assertEquals("a=2\r\n", Files.readString(dir.resolve("a.ini")));
        assertEquals("s=2\r\n", Files.readString(dir.resolve("sub").resolve("s.ini")));
        assertTrue(Files.exists(dir.resolve("sub").resolve("s.old")));
    }

    @Test
    public void aBeginningDirectoryThatIsNoDirectoryIsRefused() throws Exception
    {
        write(tmp.resolve("temp.ini"), "t\n");

        // The path is never created, so it names no directory.
        assertThrows(IllegalArgumentException.class,
                     () -> updateINI.main(args(tmp.resolve("missing"))));
    }

    @Test
    public void tooFewArgumentsShowTheUsage() throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                                       "updateINI", "a", "b", "-e", "ini")
                       .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());

        // A usage message is expected to exit with status 0 and print no stack trace.
        assertEquals(0, p.waitFor());
        assertTrue(out.startsWith("Usage:"), out);
        assertFalse(out.contains("Exception"), out);
    }
}
