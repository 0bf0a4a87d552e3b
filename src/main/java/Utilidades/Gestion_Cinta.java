/*
 * Shows the blocks of the tape file held by the parent panel's tape as a tree in a fixed-size
 * window, and drives that tape from buttons. Ficha takes the file from papa and has createTree
 * rebuild the tree by reading the file itself: a TAP directly, a TZX through cinta_TZX, and a ZIP
 * at its first .tap or .tzx entry. Ficha then selects and expands the row of the current block.
 * Cambia_actionPerformed turns the selected row back into a block number, using the same row
 * offset rule, and asks papa to load the tape from there. Cambia relies on the Fichero field and
 * the tree, which Ficha sets.
 */
package Utilidades;

import JaS.JaSFrame;
import JaS.PanelP;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Uses absolute positioning, so the place of every component comes only from the bounds set in
 * jbInit.
 */
public class Gestion_Cinta extends JFrame 
{
/**
 * Owner panel. It gives access to the tape through el_ULA().la_Cinta(), receives cargar_Cinta, and
 * gets enable_Frame whenever this window hides.
 */
private PanelP papa;          //Padre
/**
 * Tape file taken from the tape in Ficha. createTree parses it, and Cambia_actionPerformed reads
 * its extension again for the row offset and passes it back to papa. While it is null, createTree
 * shows only the placeholder root.
 */
private File   Fichero;       

// Contenedores
private JTree  tree;          //Arbol

// Paneles
private JScrollPane lista = new JScrollPane();    // Interfaz de usuario  

// Botones
private JButton Aceptar   = new JButton();        // Aceptar
/**
 * Reloads the tape starting at the block picked in the tree; the other buttons act on the tape as
 * it stands.
 */
private JButton Cambia    = new JButton();        // Cambiar
private JButton Run       = new JButton();        // Iniciar reproduccion
private JButton Pause     = new JButton();        // Pausar
private JButton Para      = new JButton();        // Parar reproduccion
private JButton Reb       = new JButton();        // Rebobinar cinta
private JButton Extrae    = new JButton();        // Expulsar cinta
/**
 * Constructor
 */
public Gestion_Cinta(PanelP papa) 
{
  // Makes sure window events reach processWindowEvent, which hides the window and re-enables the
  // parent on a close request.
  this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);// Habilita los eventos en la ventana
  this.papa=papa;
  // An exception from jbInit is caught and dropped, so construction goes on with whatever part of
  // the interface was built.
  try 
  { 
    jbInit();
  }
  catch(Exception ex) 
  {
  }
}

/**
 * Inicializar interfaz de usuario
 */
private void jbInit() throws Exception 
{
  // Cargar icono	
  URL IconURL = JaSFrame.class.getResource("/Gifs/JaSLogomini.class"); 
  // The icon image is loaded through Toolkit from a classpath resource looked up relative to
  // JaSFrame.
  Image img = Toolkit.getDefaultToolkit().getImage(IconURL);
  img.getScaledInstance(55,55,Image.SCALE_DEFAULT);
  setIconImage(img);
  // Fijar propiedades nulas
  getContentPane().setLayout(null);
  // Fijar tamaño
  this.setSize(new Dimension(370, 525));
  // Fijar redimensionable
  this.setResizable(false);
  // Fijar titulo
  this.setTitle("Contenido Cinta");
  // Situar ventana
  Dimension DimPan=Toolkit.getDefaultToolkit().getScreenSize();
  // Centres the window, first clamping its size to the screen. On a 1024x768 screen the 370x525
  // frame goes to ((1024-370)/2, (768-525)/2) = (327, 121), with integer division dropping the
  // half.
  Dimension FrameSize = getSize();
  if (FrameSize.height>DimPan.height)FrameSize.height = DimPan.height;
  if (FrameSize.width > DimPan.width) FrameSize.width = DimPan.width;
  setLocation((DimPan.width-FrameSize.width)/2,(DimPan.height-FrameSize.height)/2);
  // Arbol
  tree = new JTree()
   {
     // Pads the tree by 5 pixels on each side inside the scroll pane.
     public Insets getInsets() 
     {
       return new Insets(5,5,5,5);
     }
   };  
  // Establecer propiedades lista
  lista = new JScrollPane();
  // The scroll pane fills the top 350x300 area. Ficha puts each newly built tree into its
  // viewport.
  lista.setBounds(new Rectangle(10, 10, 350, 300));
  // Set propertis  button Aeptar
  Aceptar.setText("Aceptar");
  // The first row of buttons, at y=325, holds Aceptar, Rebobinar and Extraer Cinta side by side.
  Aceptar.setBounds(new Rectangle(20, 325, 90, 40));
  // Each listener only forwards to a named handler, so all button behaviour lives in the
  // *_actionPerformed methods below.
  Aceptar.addActionListener(new ActionListener() 
   {
     public void  actionPerformed(ActionEvent e) 
     {
       Aceptar_actionPerformed(e);
     }
   });
  // Set propiedades  button Rebobinar
 Reb.setText("Rebobinar");
 Reb.setBounds(new Rectangle(120, 325, 100, 40));
 Reb.addActionListener(new ActionListener() 
   {
     public void  actionPerformed(ActionEvent e) 
     {
       Reb_actionPerformed(e);
     }
   });
  // Set propiedades button Expulsar Cinta
  Extrae.setText("Extraer Cinta");
  Extrae.setBounds(new Rectangle(230, 325, 120, 40));
  Extrae.addActionListener(new ActionListener() 
   {
     public void  actionPerformed(ActionEvent e) 
     {
       Extrae_actionPerformed(e);
     }
   });
  // Propiedades boton cambiar
  Cambia.setToolTipText("Situa la cinta al comienzo del bloque seleccionado");
  Cambia.setText("Cambia al bloque seleccionado");
  // The second row, at y=380, holds only the wide block-change button.
  Cambia.setBounds(new Rectangle(40, 380, 290, 33));
  Cambia.addActionListener(new ActionListener() 
   {
     public void  actionPerformed(ActionEvent e) 
     {
       Cambia_actionPerformed(e);
     }
   });
  // Propiedades boton Play
  Run.addActionListener(new ActionListener() 
   {
     public void actionPerformed(ActionEvent e) 
     { 
       Run_actionPerformed(e);
     }
   });
  Run.setText("Run");
  // Button images are read as classpath resources relative to PanelP.
  Run.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Play.class")));
  // The third row, at y=430, holds Run, Pause and Parar.
  Run.setBounds(new Rectangle(30, 430, 90, 35));  
  // Propiedades boton reproducir
  Pause.setText("Pause");
  Pause.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Pause.class")));
  Pause.addActionListener(new ActionListener() 
  {
     public void actionPerformed(ActionEvent e) 
     { 
       Pause_actionPerformed(e);
     }
  });
  Pause.setBounds(new Rectangle(130, 430, 100, 35));  
  // Propiedades boton parar
  Para.setText("Parar");
  Para.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Parar.class")));
  Para.addActionListener(new ActionListener() 
  {
     public void actionPerformed(ActionEvent e) 
     { 
       Para_actionPerformed(e);
     }
  });
  Para.setBounds(new Rectangle(240, 430, 100, 35));  
  // Agregar los componentes necesarios
  getContentPane().add(lista, null);
  // With the null layout, each component appears only once it is added here, at the place given by
  // its setBounds call.
  getContentPane().add(Aceptar, null);
  getContentPane().add(Cambia, null);
  getContentPane().add(Run, null);
  getContentPane().add(Pause, null);
  getContentPane().add(Para, null);
  getContentPane().add(Reb, null);
  getContentPane().add(Extrae, null);
}

// Seccion overridden de procesamiento de eventos
protected void processWindowEvent(WindowEvent e) {
  // The superclass runs first, so any registered WindowListeners still get the event before the
  // window hides.
  super.processWindowEvent(e);
  // Only a close request is handled. The window is hidden rather than disposed, so it can be shown
  // again.
  if(e.getID() == WindowEvent.WINDOW_CLOSING)
  {
    setVisible(false);
    // Hands control back to the parent frame. Aceptar, Extrae and a completed Cambia end with the
    // same hide-and-enable pair.
    papa.enable_Frame();
  }
}

// Metodos de procesamiento de eventos
private void Aceptar_actionPerformed(ActionEvent e) {
  // Closes without touching the tape.
  setVisible(false);
  papa.enable_Frame();
}

/**
 * Carga el contenido de la cinta
 */

public void Ficha()
{
 int bloque;
 int i,jini;
 // Takes the file from the tape on every call, so the tree follows whichever file the tape holds
 // now.
 Fichero=papa.el_ULA().la_Cinta().Fichero();
 // Crear arbol
 createTree();
 // Agregar datos cinta
 lista.getViewport().add(tree,null);   
 // An exception while reading the current block or selecting rows is only printed; the tree
 // already added to the viewport stays.
 try
 {
  // Seleccion actual
  bloque=papa.el_ULA().la_Cinta().bloque();
  // Seleccionar bloque actual
  jini=1;
  // Any file that is not TAP, including ZIPs holding a TZX, gets an extra header row at row 1, and
  // its "Versión" row and blocks hang under that row. That row is expanded so the blocks become
  // visible, and jini becomes 3.
  if(!papa.el_ULA().la_Cinta().TAP())
  {
    jini+=2;
    tree.expandRow(1);
  }
  // getRowCount is re-read on each pass because collapsing shrinks it. Afterwards each block sits
  // on a single row, so bloque+jini points at one block.
  for(i=jini;i<tree.getRowCount();i++)tree.collapseRow(i);
  // The row is bloque+jini. For example, with TAP and bloque 2 the row is 3, and with TZX and
  // bloque 2 it is 5.
  tree.setSelectionRow(bloque+jini);
  // Expands only the current block, so its detail rows show under the selected row.
  tree.expandRow(bloque+jini);
 }
 catch(Exception error)
 {
   error.printStackTrace();
 }  
}

public void Run_actionPerformed(ActionEvent e)
{
  // Starts only when the tape is not already playing, so a second press does nothing.
  if(!papa.el_ULA().la_Cinta().playin())
              papa.el_ULA().la_Cinta().comienza();
}

public void Pause_actionPerformed(ActionEvent e)
{
  // Suspends only while playing. Parar below uses the same check before stopping.
  if(papa.el_ULA().la_Cinta().playin())
            papa.el_ULA().la_Cinta().suspend();
}

public void Para_actionPerformed(ActionEvent e)
{
 if(papa.el_ULA().la_Cinta().playin())
              papa.el_ULA().la_Cinta().stop();       
}

public void Reb_actionPerformed(ActionEvent e)//Rebobinar la cinta 
{
  // Rewinds whether or not the tape is playing.
  papa.el_ULA().la_Cinta().rebobinar();
} 

public void Extrae_actionPerformed(ActionEvent e) //Expulsar cinta
{
  // Closes the tape first, then reuses the Aceptar handler, which ignores its event argument, to
  // hide this window and re-enable the parent.
  papa.el_ULA().la_Cinta().cerrar();
  Aceptar_actionPerformed(null);
} 

private void Cambia_actionPerformed(ActionEvent e) 
{// Situa el bloque seleccionado
  int i,j;  
  int offset=0;
  try
  {
    // Buscar tipo archivo
    String type = Fichero.getName().substring(Fichero.getName().lastIndexOf('.') + 1, Fichero.getName().length()).toLowerCase();
    // The type is the text after the last dot, lowercased: "Juego.TZX" gives "tzx". A name with no
    // dot gives the whole name, which is then handled as a non-TAP file.
    if (type.equals("zip"))
     {// Recuperamos el nombre del primer fichero tap o tzx
      try
       {
        ZipFile fl=new ZipFile(Fichero);
        Enumeration entrys=fl.entries();
        String archiv=null;String type2="";
        // Entries are tried in the order the ZIP lists them, until the first name ending in tap or
        // tzx. If none matches, nextElement throws once the entries run out, and the method
        // returns without closing the window.
        while(archiv==null)
         {
          archiv=entrys.nextElement().toString();
          type2=archiv.substring(archiv.lastIndexOf(".") + 1, archiv.length()).toLowerCase();
          if(!type2.equals("tap")&&!type2.equals("tzx"))archiv=null;
         }
        fl.close();
        // From here a ZIP is treated as the tape format it holds, so a zipped TAP gets offset 0,
        // just as createTree parses it.
        type=type2;  
       }
     catch(Exception errores){return;}  
   }
   // This row offset has to match jini in Ficha. It is 0 for TAP and 2 for everything else,
   // because the TZX header node takes row 1 and its "Versión" row takes row 2.
   if (!type.equals("tap")) offset+=2;
   // Collapsing first puts each block on one row, so the selected row minus the offset is the
   // block's position counted from 1.
   for (i=offset+1;i<tree.getRowCount();i++) tree.collapseRow(i);
   // Cargar bloque
   j=tree.getMinSelectionRow()-offset;
   if(j>=1)
     {
      // The file passed is Fichero itself, even when it is a ZIP.
      papa.cargar_Cinta(Fichero,j);
     }
  // Salir
  setVisible(false);
  // The window closes after this step even when j was too small and no block was loaded.
  papa.enable_Frame();
 }
 catch(Exception error)
 {}   
}

/** crea el arbol con el contenido de la cinta */
public void createTree()
{
  DefaultMutableTreeNode root,node1;
  root=node1=null;
  String bloque,nombre,sbloque,sfichero;
  // Placeholder root. It is the whole tree when Fichero is null.
  root = new DefaultMutableTreeNode("Seleccione una cinta");
  InputStream fichero;
  bloque=nombre=sbloque=sfichero="";
  if(Fichero!=null)
   try
    {
     // Replaces the placeholder with a root named after the file. Every node built below descends
     // from it.
     sfichero="Fichero Cinta:  "+Fichero.getName();
     int i,L1, L2, L3, valor;
     bloque=nombre=sbloque="";
     root = new DefaultMutableTreeNode(sfichero);
     // preparar lectura zip
     String type = Fichero.getName().substring(Fichero.getName().lastIndexOf('.') + 1, Fichero.getName().length()).toLowerCase();
     // Only a .zip extension takes this branch. Every other file is opened directly as a
     // FileInputStream.
     if (type.equals("zip"))
      {
       ZipFile fl=new ZipFile(Fichero);
       Enumeration entrys=fl.entries();
       ZipEntry zipe;
       String archiv=null;String type2="";
       try{
       // Same first-match search as in Cambia_actionPerformed. If no entry matches or the ZIP
       // cannot be read, the method returns before building a new JTree, so the tree field keeps
       // its earlier value.
       while(archiv==null)
        {
         archiv=entrys.nextElement().toString();
         type2=archiv.substring(archiv.lastIndexOf(".") + 1, archiv.length()).toLowerCase();
         if(!type2.equals("tap")&&!type2.equals("tzx"))archiv=null;
        }
       // type now names the entry's format, so a zipped TAP or TZX is parsed exactly like an
       // unzipped one.
       type=type2;
       zipe=fl.getEntry(archiv);
       // The stream yields the decompressed bytes of the chosen entry.
       fichero=fl.getInputStream(zipe);
          }
       catch(Exception errores){return;}//Ha habido un problema de lectura  
      }
     else fichero=new FileInputStream(Fichero);  
     //verificar tipo
     if (type.equals("tap")) 
      {// Tipo cinta formato TAP
       // Each TAP record is a two-byte little-endian length followed by that many bytes, the first
       // being the flag. Records are read until available() reports nothing left.
       while(fichero.available()>0)
        {
         // A one-byte buffer is used for every read of this record.
         byte block[]=new byte[1];
         // leer bytes longitud bloque
         fichero.read(block,0,1);
         // The + binds tighter than &, so this is (byte+256)&0xFF, which maps the signed Java byte
         // onto 0..255. Byte -1 gives 255, and byte 19 gives 275&0xFF = 19.
         L1 = block[0]+256&0xFF;
         fichero.read(block,0,1);
         // Low byte first: bytes 13 00 give L3 = 0x13 | 0x00<<8 = 19, and bytes 02 1B give 0x1B02.
         L2 = block[0]+256&0xFF;
         // Calcular longitud bloque
         L3 = L1 | (L2<<8);
         // Leer bit indicador
         fichero.read(block,0,1);
         valor=block[0]+256&0xFF;
         // A record counts as a header only when its flag is 0 and its length is exactly 19. Any
         // other flag-0 record falls through to the keyed-data branch.
         if(L3==19&&valor==0)
          { // cabecera
            fichero.read(block,0,1);
            valor=block[0]+256&0xFF;
            sbloque="Tipo:  ";
            // Type bytes 0 to 3 get a name; any other value shows Desconocido.
            switch (valor)
             {
              case   0: sbloque+="Programa";
              break;                           
              case   1: sbloque+="Vector Números";
              break;
              case   2: sbloque+="Vector Caracteres";
              break;
              case   3: sbloque+="Archivo de código";
              break;
              default:  sbloque+="Desconocido";
             }
            nombre="Nombre:  \""; bloque="";
            // Each of the ten name bytes becomes one char, with spaces kept. The name is gathered
            // twice, once for the node title and once for the Nombre child.
            for(i=0;i<10;i++)
             {fichero.read(block,0,1);
              valor=block[0]+256&0xFF;
              nombre=nombre+(char)valor;
              bloque+=(char)valor;
             } 
            node1 = new DefaultMutableTreeNode("Cabecera:  \""+bloque+"\"");
            node1.add(new DefaultMutableTreeNode(sbloque));
            sbloque=nombre+"\"";              
            node1.add(new DefaultMutableTreeNode(sbloque));
            root.add(node1);
            sbloque="Longitud Cabecera:  "+Integer.toHexString(L3).toUpperCase()+"H";
            // The flag, type and ten name bytes make 12 bytes read, which leaves 19-12 = 7 bytes
            // of the record to skip.
            node1.add(new DefaultMutableTreeNode(sbloque));
            // Saltar resto
            fichero.skip(7);
          }
         else if(valor==255)
             { // datos
               // Flag 255: only the length is shown. L3-1 bytes are skipped because the flag is
               // already read, so L3 = 6914 skips 6913.
               node1 = new DefaultMutableTreeNode("Datos");
               root.add(node1);
               sbloque="Longitud bloque: "+Integer.toHexString(L3).toUpperCase()+"H";
               node1.add(new DefaultMutableTreeNode(sbloque));
               // Saltar resto
               fichero.skip(L3-1);
             }
             else 
               {  // con clave
                 // Every other flag value lands here, including flag 0 with a length other than
                 // 19.
                 node1 = new DefaultMutableTreeNode("Datos con clave");
                 root.add(node1);
                 sbloque="Longitud bloque: "+Integer.toHexString(L3).toUpperCase()+"H";
                 node1.add(new DefaultMutableTreeNode(sbloque));
                 // Saltar resto
                fichero.skip(L3-1);
               }
        }
       } 
      else
       {// Tipo cinta formato TZX
         // Reads the 7-byte signature as text for the first child node. It then skips one byte and
         // reads two version bytes shown as major.minor in decimal, so bytes 1 and 20 show
         // "Versión:  1.20".
         byte block[]=new byte[1];
         String cabecera="";
         int ver1,ver2;
         for(i=0;i<7;i++)
                {
                 fichero.read(block,0,1);
                 valor=block[0]+256&0xFF;
                 cabecera+=(char)valor;
                }//Escribir TZX Tape Image
         // This node is the parent for the blocks cinta_TZX reads, until a later header block
         // takes over.
         node1=new DefaultMutableTreeNode(cabecera);  
         root.add(node1);
         fichero.skip(1);
         fichero.read(block,0,1);
         ver1=block[0]+256&0xFF;
         fichero.read(block,0,1);
         ver2=block[0]+256&0xFF;
         cabecera="Versión:  "+ver1+"."+ver2;
         node1.add(new DefaultMutableTreeNode(cabecera));
         // Passes the header node as the current parent and the root as the place where any
         // further header nodes go.
         cinta_TZX(fichero,node1,root);  
       }
  fichero.close();            
}
catch(Exception error){}

  
if (tree != null) 
{
    tree=null;
}

// A new JTree is built from root on every successful call. Ficha therefore has to add the tree to
// the viewport again after each call.
tree = new JTree(root) ;
// Read-only, so node labels cannot be edited in place.
tree.setEditable(false);
}

/** lee datos TZX **/
private void cinta_TZX(InputStream fichero, DefaultMutableTreeNode nodo1, DefaultMutableTreeNode nodo2)
{
 // nodo is the current parent for new block nodes and starts as nodo1. nodo2 is the root, where
 // block 90 attaches new header nodes.
 int i,j,k, L1, L2, L3, L4, L5, L6, L7, L8, L9, valor, ver1, ver2, bloque;
 String blo,sbloque,nombre,cabecera;
 byte block[]=new byte[1];
 DefaultMutableTreeNode nodo3,nodo;
 nodo3=null;nodo=nodo1;sbloque=blo="";
 try
  {
  // Each pass reads one ID byte and switches on it in decimal: 16 is 0x10, 17 is 0x11, 90 is 0x5A.
  // Each case must consume exactly its block's bytes, because the next pass reads the next byte as
  // an ID.
  while(fichero.available()>0)
  { 
    fichero.read(block,0,1);
    bloque=block[0]+256&0xFF;
    switch(bloque)
    {//cabecera
     // Standard-speed block: a 2-byte pause, a 2-byte length, then the data, whose first byte is
     // the flag. L2 keeps the pause until the end of the case.
     case   16:
            //Pausa tras el bloque--------------------------------------
            fichero.read(block,0,1);L1 = block[0]+256&0xFF;
            fichero.read(block,0,1);L2 = block[0]+256&0xFF;
            // Pause in ms, little-endian: bytes E8 03 give 232 + 3*256 = 1000.
            L2 = L1 | (L2<<8);
            //Longitud de los datos-------------------------------------
            fichero.read(block,0,1);L3 = block[0]+256&0xFF;
            fichero.read(block,0,1);L1 = block[0]+256&0xFF;
            // L3 is the data length, counting the flag byte read next.
            L3 = L3 | (L1<<8);
            //Bit indicador---------------------------------------------
            fichero.read(block,0,1);L1 = block[0]+256&0xFF;
            //Compruebo el tipo de bloque.La Cabecera
            if(L1==0 && L3==19)//Cabecera
             {
              //Agrego el tipo de bloque
              nodo3=new DefaultMutableTreeNode("Bloque Velocidad Estandar: Cabecera"); 
              // Attaches to the current parent, which is the newest header node once a block 90
              // has been read.
              nodo.add(nodo3); 
              //Agrego el tipo de dato del bloque
              fichero.read(block,0,1);L1 = block[0]+256&0xFF;
              sbloque="Tipo:  ";
              switch(L1)
	         {
                 case 0:  sbloque+="Programa";break;
                 case 1:  sbloque+="Vector Números";break;
                 case 2:  sbloque+="Vector Caracteres";break;
                 case 3:  sbloque+="Archivo de código";break;
                 default: sbloque+="Desconocido";
                }
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              // Nombre
              nombre="Nombre:  \"";
              for(i=0;i<10;i++)
                {
                 fichero.read(block,0,1);
                 L1 = block[0]+256&0xFF;
                 nombre +=(char)L1;
		}
              sbloque=nombre+"\"";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              // Longitud cabecera
              sbloque="Longitud Cabecera:  "+Integer.toHexString(L3).toUpperCase()+"H";
              // The flag, type and ten name bytes make 12 bytes read, so L3-12 skips the rest;
              // with L3 = 19 that is 7.
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              // Saltar resto
              fichero.skip(L3-12);
              }
              else
               {
               // Flag 255 is plain data; any other flag outside the header case goes to the keyed
               // branch.
               if(L1==255)
                  {//Datos
                   nodo3=new DefaultMutableTreeNode("Bloque Velocidad Estandar: Datos");
                   nodo.add(nodo3);
                   nodo3.add(new DefaultMutableTreeNode("Datos"));
                   sbloque="Longitud bloque: "+Integer.toHexString(L3).toUpperCase()+"H";
                   nodo3.add(new DefaultMutableTreeNode(sbloque));
                   //Salto de bytes
                   fichero.skip(L3-1);
                  }
                  else
                  {//Datos con clave
                   // Keyed data is skipped the same way as plain data, at L3-1 bytes after the
                   // flag.
                   nodo3=new DefaultMutableTreeNode("Bloque Velocidad Estandar: Clave"); 
                   nodo.add(nodo3); 
                   nodo3.add(new DefaultMutableTreeNode("Datos con clave"));
                   sbloque="Longitud bloque: "+Integer.toHexString(L3).toUpperCase()+"H";
                   nodo3.add(new DefaultMutableTreeNode(sbloque));
                   fichero.skip(L3-1);
                  }
               }
	 //Pausa tras el bloque--------------------------------------------
              sbloque="Pausa tras bloque:  "+Integer.toString(L2)+" ms";
              // The pause child is added last in every branch of this block.
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              break;            
     // The fields come in a fixed order: five 2-byte pulse lengths, a 2-byte pilot pulse count
     // kept in j, a one-byte last-byte bit count in L8, a 2-byte pause in L7, a 3-byte length in
     // L9, then the data starting with its flag.
     case   17: // turbo
                nodo3=new DefaultMutableTreeNode("Bloque Datos Carga Turbo"); 
                nodo.add(nodo3);
                //Longitud de pulso PILOT-----------------------------------
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                fichero.read(block,0,1);L2 = block[0]+256&0xFF;
                L2 = L1 | (L2<<8);
                //Longitud primer pulso de SYNC----------------------------
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                fichero.read(block,0,1);L3 = block[0]+256&0xFF;
                L3 = L1 | (L3<<8);
                //Longitud segundo pulso de SYNC---------------------------
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                fichero.read(block,0,1);L4 = block[0]+256&0xFF;
                L4 = L1 | (L4<<8);
                //Pulso de BIT0
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                fichero.read(block,0,1);L5 = block[0]+256&0xFF;
                L5 = L1 | (L5<<8);
                //Pulso de BIT1
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                fichero.read(block,0,1);L6 = block[0]+256&0xFF;
                L6 = L1 | (L6<<8);
                //Tamaño del tono PILOT------------------------------------
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                fichero.read(block,0,1);j = block[0]+256&0xFF;
                j = L1 | (j<<8);
                 //Número de bits en el ultimo byte
                fichero.read(block,0,1);L8 = block[0]+256&0xFF;
              //Pausa-----------------------------------------------------
                fichero.read(block,0,1);L7 = block[0]+256&0xFF;
                fichero.read(block,0,1);k = block[0]+256&0xFF;
                L7 = L7 | (k<<8);
                 //Leer longitud de los datos
                 fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                 fichero.read(block,0,1);k = block[0]+256&0xFF;
                 fichero.read(block,0,1);L9 = block[0]+256&0xFF;
                 // Three bytes, low first: 00 1B 00 gives 0x1B << 8 = 0x1B00 = 6912.
                 L9 = L1 | (k<<8) | (L9<<16);
              //Leer bit indicador--------------------------------------------
                 fichero.read(block,0,1);valor = block[0]+256&0xFF;
                 //Compruebo el tipo de bloque.La Cabecera
                 if(valor==0 && L9==19)
                  {//Cabecera
                   // Same header test and layout as the standard block: flag 0, length exactly 19,
                   // then type and a ten-byte name.
                   nodo3.add(new DefaultMutableTreeNode("Cabecera")); 
                   //Tipo de cabecera
                   fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                   sbloque="Tipo:  ";
                   switch(L1)
	            {
                     case 0:  sbloque+="Programa";break;
                     case 1:  sbloque+="Vector Números";break;
                     case 2:  sbloque+="Vector Caracteres";break;
                     case 3:  sbloque+="Archivo de código";break;
                     default: sbloque+="Desconocido";
                     }
                  nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // Nombre
                 nombre="Nombre:  \"";
                 for(i=0;i<10;i++)
                  {
                   fichero.read(block,0,1);
                   L1 = block[0]+256&0xFF;
                   nombre +=(char)L1;
		  }
                 sbloque=nombre+"\"";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // Longitud cabecera
                 sbloque="Longitud Cabecera:  "+Integer.toHexString(L9).toUpperCase()+"H";
                 // L9-12 skips what remains after the flag, type and name bytes.
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // Saltar resto
                 fichero.skip(L9-12);
                 }
                 else
                 {
                  // Plain and keyed data both skip L9-1 bytes, since the flag is already read.
                  if(valor==255)
                   {//Datos
                    nodo3.add(new DefaultMutableTreeNode("Datos"));
                    sbloque="Longitud bloque: "+Integer.toHexString(L9).toUpperCase()+"H";
                    nodo3.add(new DefaultMutableTreeNode(sbloque));
                    //Salto de bytes
                    fichero.skip(L9-1);
                   }
                  else
                   {//Datos con clave
                    nodo3.add(new DefaultMutableTreeNode("Datos con clave")); 
                    sbloque="Longitud bloque: "+Integer.toHexString(L9).toUpperCase()+"H";
                    nodo3.add(new DefaultMutableTreeNode(sbloque));
                    fichero.skip(L9-1);
                   }
                 }
                 // Long pulso piloto
                 sbloque="Longitud pulso PILOT:  "+Integer.toString(L2)+" Ts";
                 // Timing values are shown in decimal with Ts or ms units, while lengths are shown
                 // in hex.
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // Tono piloto
                 sbloque="Longitud tono PILOT:  "+Integer.toString(j)+" pulsos";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // Primer sync
                 sbloque="Longitud primer pulso SYNC:  "+Integer.toString(L3)+" Ts";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // Ssegundo sync
                 sbloque="Longitud segundo pulso SYNC:  "+Integer.toString(L4)+" Ts";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // Bit 0
                 sbloque="Longitud pulso bit 0:  "+Integer.toString(L5)+" Ts";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // Bit 1
                 sbloque="Longitud pulso bit 1:  "+Integer.toString(L6)+" Ts";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 // longitud ultimo byte 
                 sbloque="Bits empleados en último byte:  "+Integer.toString(L8)+" bits";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                 //Pausa tras el bloque
                 sbloque="Pausa tras bloque:  "+Integer.toString(L7)+" ms";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
              break;
      // Two 2-byte values, pulse length then pulse count, both shown in hex: bytes 78 08 show
      // 878H.
      case   18: nodo3=new DefaultMutableTreeNode("Tono"); 
              nodo.add(nodo3);
              //Longitud del pulso 0--------------------------------------
              fichero.read(block,0,1);L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);L2 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8);
              blo=Integer.toHexString(L1).toUpperCase();
              sbloque="Longitud pulso en T-Estados: "+blo+"H";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              //Cantidad de pulsos---------------------------------------
              fichero.read(block,0,1);L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);L2 = block[0]+256&0xFF;
              L2 = L1 | (L2<<8);
              blo=Integer.toHexString(L2).toUpperCase();
              sbloque="Número de pulsos: "+blo+"H";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              break;        
     // One count byte, then that many 2-byte pulse lengths, each as its own child. A count of 0
     // adds no pulse nodes.
     case   19: nodo3=new DefaultMutableTreeNode("Secuencia Pulsos"); 
              nodo.add(nodo3);
              //Numero de pulsos
              fichero.read(block,0,1);L1 = block[0]+256&0xFF;
              blo=Integer.toHexString(L1).toUpperCase();
              sbloque="Número de pulsos: "+blo+"H";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              //Leer pulsos
              for(i=0;i<L1;i++)
          	{//Longitud del pulso
                 fichero.read(block,0,1);L2 = block[0]+256&0xFF;
                 fichero.read(block,0,1);L3 = block[0]+256&0xFF;
                 L2 = L2 | (L3<<8);
                 blo=Integer.toHexString(L2).toUpperCase();
                 sbloque="Longitud pulso en T-Estados: "+blo+"H";
                 nodo3.add(new DefaultMutableTreeNode(sbloque));
                }
              break; 
     // No flag byte is read here, so skip(L5) steps over the whole data. L1 is reused and ends up
     // holding the pause.
     case   20: //leer dato puro
                nodo3=new DefaultMutableTreeNode("Bloque Datos Puro"); 
                nodo.add(nodo3);
                //Pulso de BIT0
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                fichero.read(block,0,1);L2 = block[0]+256&0xFF;
                L2 = L1 | (L2<<8);
                //Pulso de BIT1
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                fichero.read(block,0,1);L3 = block[0]+256&0xFF;
                L3 = L1 | (L3<<8);
                //Bits utilizados en el ultimo byte-------------------------------
                fichero.read(block,0,1);L4 = block[0]+256&0xFF;
                 //Pausa tras el bloque--------------------------------------------
                fichero.read(block,0,1);L5 = block[0]+256&0xFF;
                fichero.read(block,0,1);L1 = block[0]+256&0xFF;
                L1 = L5 | (L1<<8);
                //Datos------------------------------------------------------------
                fichero.read(block,0,1);L5 = block[0]+256&0xFF;
                fichero.read(block,0,1);j = block[0]+256&0xFF;
                j = L5 | (j<<8);
                fichero.read(block,0,1);L5 = block[0]+256&0xFF;
                // Three bytes, low first: 00 01 00 give 0x100 = 256.
                L5 = j | (L5<<16);
                sbloque="Longitud bloque: "+Integer.toHexString(L5).toUpperCase()+"H";
                nodo3.add(new DefaultMutableTreeNode(sbloque));
                fichero.skip(L5);
                // Imprime resultados
                sbloque="Longitud pulso bit 0:  "+Integer.toString(L2)+" Ts";
                nodo3.add(new DefaultMutableTreeNode(sbloque));
                sbloque="Longitud pulso bit 1:  "+Integer.toString(L3)+" Ts";
                nodo3.add(new DefaultMutableTreeNode(sbloque));
                sbloque="Bits empleados en último byte:  "+Integer.toString(L4)+" bits";
                nodo3.add(new DefaultMutableTreeNode(sbloque));
                sbloque="Pausa tras bloque:  "+Integer.toString(L1)+" ms";
                nodo3.add(new DefaultMutableTreeNode(sbloque));
                break;
      // Reads the T-states per sample, the pause, the last-byte bit count and a 3-byte length, in
      // that order.
      case   21: nodo3=new DefaultMutableTreeNode("Grabado Directo"); 
              nodo.add(nodo3);
              //T estados por muestra-----------------------------------------
              fichero.read(block,0,1);L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);L2 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8);
            //Duración pausa despues del bloque
              fichero.read(block,0,1);L2 = block[0]+256&0xFF;
              fichero.read(block,0,1);L3 = block[0]+256&0xFF;
              L2 = L2 | (L3<<8);
            //Número de bits usador en el último byte
              fichero.read(block,0,1);L3 = block[0]+256&0xFF;
            //Longitud de los datos
              fichero.read(block,0,1);L4 = block[0]+256&0xFF;
              fichero.read(block,0,1);L5 = block[0]+256&0xFF;
              fichero.read(block,0,1);j = block[0]+256&0xFF;
              L4 = L4 | (L5<<8) | (j<<16);
              // Only the length is used; the data bytes are skipped after the nodes are added and
              // none of them are read.
              sbloque="Longitud bloque: "+Integer.toHexString(L4).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              sbloque="T estados por sample:  "+Integer.toString(L1)+" Ts";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              sbloque="Bits empleados en último byte:  "+Integer.toString(L3)+" bits";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              sbloque="Pausa tras bloque:  "+Integer.toString(L2)+" ms";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              //Saltar los datos
              fichero.skip(L4);
              break;
	// The 4-byte value is taken as counting its own four bytes, so 4 is subtracted both for the
	// display and for the skip. A stored 0x104 shows 100H.
	case 22: //Bloque de datos tipo ROM de C64
              nodo3=new DefaultMutableTreeNode("Bloque Datos Tipo ROM C64");
              nodo.add(nodo3); 
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L3 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L4 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8) | (L3<<16) | (L4<<24);
              sbloque="Longitud bloque: "+Integer.toHexString(L1-4).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              fichero.skip(L1-4);
              break;  
      // Same four-byte length handling as block 22.
      case 23: //Bloque de datos cinta Turbo C64
              nodo3=new DefaultMutableTreeNode("Bloque Datos Cinta Turbo C64");
              nodo.add(nodo3); 
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L3 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L4 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8) | (L3<<16) | (L4<<24);
              sbloque="Longitud bloque: "+Integer.toHexString(L1-4).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              fichero.skip(L1-4);
              break;  
    // Holds only a 2-byte pause in ms, with no further data.
    case  32:   nodo3=new DefaultMutableTreeNode("Pausa"); 
              nodo.add(nodo3); 
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8);
              sbloque="Pausa en ms: "+Integer.toString(L1)+" ms";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              break;
    // A length byte, then that many name bytes. The name goes into the node title, so a group node
    // has no children, and the blocks after it are added beside it, not under it.
    case  33: //escribir nombre de grupo
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;//leer nombre grupo
              nombre="\"";
              for(i=0;i<L1;i++)
                 {fichero.read(block,0,1);
                  L2 = block[0]+256&0xFF;
                  nombre=nombre+(char)L2;
                 }
              sbloque=nombre+"\"";
              nodo3=new DefaultMutableTreeNode("Grupo "+sbloque); 
              nodo.add(nodo3);
              break;
       // Group-end, loop-end and return markers carry no data, so only a node is added.
       case 34: nodo3=new DefaultMutableTreeNode("Fin Grupo"); 
              nodo.add(nodo3);
              break;
       // The 2-byte value is only shown in hex; the file position does not move because of it.
       case 35: nodo3=new DefaultMutableTreeNode("Salto a Bloque"); 
              nodo.add(nodo3);
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8);
              blo=Integer.toHexString(L1).toUpperCase();
              sbloque="Salto: "+blo+"H";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              break;
       case 36: fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8);
              nodo3=new DefaultMutableTreeNode("Bucle. Numero de repeticiones: "+Integer.toHexString(L1).toUpperCase()+"H"); 
              nodo.add(nodo3);
              break;
       case 37: nodo3=new DefaultMutableTreeNode("Fin Bucle"); 
              nodo.add(nodo3);
              break;
       // A 2-byte count, then that many 2-byte entries, one child each.
       case 38: nodo3=new DefaultMutableTreeNode("Secuencia Llamadas"); 
              nodo.add(nodo3);
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8);
              blo="Numero de llamadas: "+Integer.toHexString(L1).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(blo));
              for(i=0;i<L1;i++)
               {
               fichero.read(block,0,1);
               L2 = block[0]+256&0xFF;
               fichero.read(block,0,1);
               L3 = block[0]+256&0xFF;
               L2 = L2 | (L3<<8);
               cabecera="Llamada: "+Integer.toHexString(L2).toUpperCase()+"H";
               nodo3.add(new DefaultMutableTreeNode(cabecera));
               }
              break;
       case 39: nodo3=new DefaultMutableTreeNode("Retorno Secuencia Llamadas"); 
              nodo.add(nodo3);
              break;
       // L1 is the 2-byte length of the bytes that follow it.
       case 40: nodo3=new DefaultMutableTreeNode("Bloque Seleccion"); 
              nodo.add(nodo3);
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8);
              blo="Longitud bloque: "+Integer.toHexString(L1).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(blo));
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              blo="Numero de selecciones: "+Integer.toHexString(L2).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(blo));
              // The length counts the selections too; the count byte is already read.
              fichero.skip(L1-1);
              break;
       // The four body bytes are skipped without being read.
       case 42: nodo3=new DefaultMutableTreeNode("Parar Cinta"); 
                nodo.add(nodo3);
                fichero.skip(4);
                break;
       // A length byte, then the text. Each byte becomes one char and is shown inside quotes.
       case 48: nodo3=new DefaultMutableTreeNode("Descripcion Texto"); 
              nodo.add(nodo3);
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              cabecera="\"";
              for(i=0;i<L1;i++)
               {
               fichero.read(block,0,1);
               L2 = block[0]+256&0xFF;
               cabecera=cabecera+(char)L2;
               }
              cabecera=cabecera+"\"";
              blo=cabecera;
              nodo3.add(new DefaultMutableTreeNode("Texto: "+blo));
              break;
       // The display time and the message length are single bytes. The L2 message bytes are
       // skipped without being read.
       case 49: nodo3=new DefaultMutableTreeNode("Bloque Mensaje"); 
              nodo.add(nodo3);
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              blo="Tiempo mostrar: "+Integer.toHexString(L1).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(blo));
              fichero.read(block,0,1);
              L2= block[0]+256&0xFF;
              blo="Longitud mensaje: "+Integer.toHexString(L2).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(blo));
              fichero.skip(L2);
              break;
       // As in the selection block, after the count byte is read, L1-1 more bytes are skipped.
       case 50: nodo3=new DefaultMutableTreeNode("Informacion Archivo"); 
              nodo.add(nodo3);
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8);
              blo="Longitud bloque: "+Integer.toHexString(L1).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(blo));
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              blo="Numero cadenas texto: "+Integer.toHexString(L2).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(blo));
              fichero.skip(L1-1);
              break;
      // Each hardware entry is taken as three bytes, so two entries skip 6.
      case 51: nodo3=new DefaultMutableTreeNode("Hardware"); 
               nodo.add(nodo3);
               fichero.read(block,0,1);L1 = block[0]+256&0xFF;
               blo="Numero tipos hardware: "+Integer.toHexString(L1).toUpperCase()+"H";
               nodo3.add(new DefaultMutableTreeNode(blo));
               fichero.skip(L1*3);
               break;
      // The eight body bytes are skipped without being read.
      case  52:nodo3=new DefaultMutableTreeNode("Informacion Emulacion"); 
               nodo.add(nodo3);
               fichero.skip(8);
               break;
      // Ten name bytes, then a 4-byte length, then that many bytes skipped.
      case  53:nodo3=new DefaultMutableTreeNode("Bloque Configurado a Medida"); 
             nodo.add(nodo3); 
             nombre="Nombre:  \"";
             for(i=0;i<10;i++)
                {
                 fichero.read(block,0,1);
                 L1 = block[0]+256&0xFF;
                 nombre +=(char)L1;
		}
              sbloque=nombre+"\"";
              nodo3.add(new DefaultMutableTreeNode(sbloque));
              fichero.read(block,0,1);L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);L2 = block[0]+256&0xFF;
              fichero.read(block,0,1);L3 = block[0]+256&0xFF;
              fichero.read(block,0,1);L4 = block[0]+256&0xFF;
              L1 = L1 | (L2<<8) | (L3<<16) | (L4<<24);
              cabecera="Longitud bloque: "+Integer.toHexString(L1).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(cabecera));
              fichero.skip(L1);
              break;   
       // The first byte picks the label: 0 is Z80, 1 is SNA, anything else Desconocido.
       case 64: nodo3=new DefaultMutableTreeNode("Bloque Snapshot"); 
              nodo.add(nodo3); 
              fichero.read(block,0,1);
              L1 = block[0]+256&0xFF;
              if(L1==0)nodo3.add(new DefaultMutableTreeNode("Tipo:  Z80"));
              else if(L1==1)nodo3.add(new DefaultMutableTreeNode("Tipo:  SNA"));
                   else  nodo3.add(new DefaultMutableTreeNode("Tipo:  Desconocido"));
              fichero.read(block,0,1);
              L2 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L3 = block[0]+256&0xFF;
              fichero.read(block,0,1);
              L4 = block[0]+256&0xFF;
              // The type byte is followed by a 3-byte length.
              L1 = L2 | (L3<<8) | (L4<<16);
              cabecera="Longitud bloque: "+Integer.toHexString(L1).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(cabecera));
              fichero.skip(L1);
              break;            
       case 90: // Nueva cabecera TZX: los bloques siguientes cuelgan de ella
              cabecera="";
              // The ID byte is already consumed, so six more bytes make the label. One byte is
              // then skipped and two version bytes follow, as in the file header.
              for(i=0;i<6;i++)
               {
               fichero.read(block,0,1);
               L1 = block[0]+256&0xFF;
               cabecera+=(char)L1;
               }
              nodo=new DefaultMutableTreeNode(cabecera);
              // Switching nodo makes every later block a child of this new header instead of the
              // previous one.
              nodo2.add(nodo);
              fichero.skip(1);
              fichero.read(block,0,1);
              ver1=block[0]+256&0xFF;
              fichero.read(block,0,1);
              ver2=block[0]+256&0xFF;
              cabecera="Versión:  "+ver1+"."+ver2;
              nodo.add(new DefaultMutableTreeNode(cabecera));
              break;
      // An unknown ID is taken to carry a 4-byte length. After skipping that many bytes the method
      // returns, so no block after an unknown one is listed.
      default:nodo3=new DefaultMutableTreeNode("Bloque Desconocido"); 
              nodo.add(nodo3);
              fichero.read(block,0,1);L1 = block[0]+256&0xFF;
              fichero.read(block,0,1);L2= block[0]+256&0xFF;
              fichero.read(block,0,1);L3 = block[0]+256&0xFF;
              fichero.read(block,0,1);L4 = block[0]+256&0xFF;
              L1=L1 | (L2<<8) | (L3<<16) | (L4<<24);
              blo="Longitud bloque: "+Integer.toHexString(L1).toUpperCase()+"H";
              nodo3.add(new DefaultMutableTreeNode(blo));
              // saltar datos del bloque leido
              fichero.skip(L1);
              return;
             }
            //Siguiente bloque
    }
 }catch(Exception error){}
}
}
