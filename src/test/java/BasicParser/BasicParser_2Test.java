/*
 * Checks the BASIC parser end to end by running its main class in a child JVM on a temporary
 * listing and searching the printed text. The helper starts it with this JVM's classpath, waits up
 * to 30 seconds and demands exit code 0, even for listings with errors.
 */
package BasicParser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** java -cp <jar> BasicParser.BasicParser_2 listado.txt, como la línea de órdenes que da el README. */
class BasicParser_2Test
{
  @TempDir File dir;

  String analiza(String listado) throws Exception
  {
    File f = new File(dir, "listado.txt");
    Files.writeString(f.toPath(), listado);
    // Standard error is merged into the output, so parser messages such as "Encountered" show up
    // in the returned text.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        System.getProperty("java.class.path"), "BasicParser.BasicParser_2", f.getPath()).redirectErrorStream(true).start();
    boolean termina = p.waitFor(30, java.util.concurrent.TimeUnit.SECONDS);
    // Killing the hung process before the assertion keeps it from outliving the failed test.
    if (!termina) p.destroyForcibly();
    assertTrue(termina, "el análisis no termina");
    assertEquals(0, p.exitValue());
    return new String(p.getInputStream().readAllBytes());
  }

  @Test
  void informaDeSiElListadoSeAnaliza() throws Exception
  {
    assertTrue(analiza("1 REM UNO\n5 PRINT \"HOLA\"\n10 GO TO 5\n").contains("Programa Basic satisfactoriamente analizado."));
    String error = analiza("10 PRINT (\n");
    assertTrue(error.contains("Encountered") && error.contains("Se encontraron errores"), error);
    // Un REM en la última línea, sin salto de línea al final
    assertTrue(analiza("5 PRINT 1\n10 REM FIN").contains("Programa Basic satisfactoriamente analizado."));
  }
}
