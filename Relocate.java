import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Support library 28.0.0 links against android.arch.lifecycle / android.arch.core 1.1.1, which Maven Central does not
 * serve. androidx.lifecycle / androidx.arch.core 2.0.0 are the same code renamed: rename it back (and its
 * androidx.annotation references to support-annotations 28.0.0, as in 1.1.1).
 * usage (single-file source launch): java -cp asm.jar:asm-commons.jar Relocate.java OUT_DIR JAR...
 */
public class Relocate {
    public static void main(String[] args) throws Exception {
        Remapper back = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String name) {
                if (name.startsWith("androidx/lifecycle/")) return "android/arch/lifecycle/" + name.substring(19);
                if (name.startsWith("androidx/arch/core/")) return "android/arch/core/" + name.substring(19);
                if (name.startsWith("androidx/annotation/")) return "android/support/annotation/" + name.substring(20);
                return name;
            }
        };
        Path out = Paths.get(args[0]);
        for (int i = 1; i < args.length; i++) {
            try (ZipFile jar = new ZipFile(args[i])) {
                for (ZipEntry e : Collections.list(jar.entries())) {
                    String name = e.getName();
                    if (!name.endsWith(".class")) continue;
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(jar.getInputStream(e)).accept(new ClassRemapper(writer, back), 0);
                    Path target = out.resolve(back.map(name.substring(0, name.length() - 6)) + ".class");
                    Files.createDirectories(target.getParent());
                    Files.write(target, writer.toByteArray());
                }
            }
        }
    }
}
