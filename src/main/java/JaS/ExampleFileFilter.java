package JaS;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * Filtro de los selectores de archivo: acepta las carpetas y los archivos cuya extensión es una de
 * las dadas, sin distinguir mayúsculas ("SNA" acepta "juego.sna").
 */
public class ExampleFileFilter extends FileFilter
{
  private String[] extensiones;
  private String descripcion;

  public ExampleFileFilter(String[] extensions, String description)
  {
    extensiones = extensions;
    descripcion = description;
  }

  public boolean accept(File f)
  {
    if (f.isDirectory()) return true;
    String nombre = f.getName();
    int punto = nombre.lastIndexOf('.');
    if (punto < 0) return false;
    String ext = nombre.substring(punto + 1);
    for (int i = 0; i < extensiones.length; i++)
      if (extensiones[i].equalsIgnoreCase(ext)) return true;
    return false;
  }

  public String getDescription()
  {
    return descripcion;
  }
}
