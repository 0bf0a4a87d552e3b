/*
 * Shows a fixed-size window with a Swing file chooser next to a preview area, for picking either a
 * ZX Spectrum snapshot (.sna, .z80 or a .zip holding one) or a tape (.tap, .tzx or a .zip holding
 * one). filtro sets the mode and adds the right-hand controls, so it has to run before selections
 * mean anything. In snapshot mode, each selection change runs dibuja_SNA, which pulls the 6912
 * screen bytes out of the file; Pantalla and dibuja then paint them into a 256x192 image shown as
 * an icon. In tape mode, each selection change runs lista, which parses the tape into a JTree that
 * is detailed (createTree with leer_TZX) or reduced (createTree_reducido with leer_TZX_reducido),
 * depending on a checkbox. Approving hands the file to the PanelP owner through cargar_SNA, or
 * through cargar and then cargar_Cinta with a block index taken from the tree row; the window is
 * then disposed and the owner's enable_Frame is called.
 */
package Utilidades;

import JaS.ExampleFileFilter;
import JaS.JaSFrame;
import JaS.PanelP;

import Spectrum.ULA;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

// ****************** PANEL PARA ABRIR SNAPSHOTS Y CINTAS *******************
// --------------------------------------------------------------------------

public class Abrir extends JFrame {
  /**
   * Left part of the window; its selection events drive the previews and its approve/cancel events
   * end the dialog.
   */
  private JFileChooser Dial = new JFileChooser();
  /**
   * Mode flag set by filtro: false sends selections to the snapshot preview and approval to
   * cargar_SNA, true sends them to the tape tree and cargar_Cinta.
   */
  private boolean cinta=false;
  /**
   * Owner window; it receives the chosen file and has enable_Frame called on it whenever this
   * window is closed or dismissed.
   */
  private PanelP papa;
  /**
   * Set to the path of each newly selected file by Dial_propertyChange.
   */
  private String fichero=null;
  /**
   * Tape tree shown in the scroll pane. It is rebuilt on each selection, set to null when opening
   * or TAP parsing fails, and its row numbers give the block index at approval.
   */
  private JTree tree;
  /**
   * Snapshot side panel: screen image at the top, name line in the middle, version and model line
   * at the bottom.
   */
  private JPanel panelete = new JPanel(new BorderLayout());
  private JLabel etiSNA   = new JLabel(""), etiDatos = new JLabel("");
  /**
   * Wraps imagenBuff once dibuja_SNA has drawn a screen; the same icon object is reused for every
   * selection.
   */
  private ImageIcon icono;
  /**
   * Scroll pane for the tape tree; es_Cinta replaces it with a new pane on each call.
   */
  private JScrollPane lista = new JScrollPane();
  /**
   * Enabled only while the detailed view is on, because the reduced tree lists headers rather than
   * every block, so its rows can't be mapped to a block index.
   */
  private JCheckBox sel_bloque = new JCheckBox ("Abrir cinta por el bloque seleccionado");
  private JCheckBox sel_carga  = new JCheckBox ("Carga r\u00e1pida de cintas");
  /**
   * Chooses between the detailed and the reduced tape tree; toggling it rebuilds the tree and
   * switches sel_bloque on or off.
   */
  private JCheckBox sel_detalle= new JCheckBox ("Ver informaci\u00f3n detallada");
  private JCheckBox sel_autoplay=new JCheckBox ("Play autom\u00e1tico");

  /**
   * 256x192 RGB image created lazily by dibuja and overwritten in place for each preview, one
   * 8-pixel run at a time.
   */
  protected BufferedImage imagenBuff;
  
  /**
   * Builds the window with only the chooser; filtro must be called afterwards to pick the mode and
   * add the preview controls.
   */
  public Abrir(PanelP papa) {
    // Needed so processWindowEvent receives the closing event that re-enables the owner.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.papa  = papa;
    Dial.setCurrentDirectory(new File(".\\"));
    try  {
      jbInit();
    }
    catch (Exception e){}
  }

  /**
   * Places the chooser by absolute bounds, wires its two listeners and centres the window;
   * exceptions from here are dropped by the constructor.
   */
  private void jbInit() throws Exception {
    Image  imagen=((Toolkit.getDefaultToolkit()).getImage(JaSFrame.class.getResource("/Gifs/JaSLogomini.class")));
    imagen.getScaledInstance(55,55,Image.SCALE_DEFAULT);
    setIconImage(imagen);
    icono=new ImageIcon();
    // With a null layout, every child, including the panels added later by es_SNA and es_Cinta, is
    // placed by its own bounds, so the column from x=500 to the right of the 500-pixel chooser is
    // free for them.
    getContentPane().setLayout( null );
    setSize(new Dimension(860, 410));
    Dial.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        Dial_propertyChange(e);
      }
    });
    Dial.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Dial_actionPerformed(e);
      }
    });
    Dial.setBounds(new Rectangle(0, 0, 500, 370));
    getContentPane().add(Dial, null);
    setResizable(false);
    // The size is clamped to the screen first so the offsets can't go negative; on a 1920x1080
    // screen the 860x410 window lands at (530, 335).
    Dimension paneSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension s        = getSize();
    // Center the window
    if (s.height > paneSize.height)
      s.height = paneSize.height;
    if (s.width > paneSize.width)
      s.width = paneSize.width;
    this.setLocation((paneSize.width - s.width) / 2, (paneSize.height - s.height) / 2);
  }

  /**
   * The super call keeps normal window dispatch; on closing, this window is disposed first, then
   * the owner gets enable_Frame and this_focusLost(null).
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
      papa.enable_Frame();
      papa.this_focusLost(null);
    }
  }

  /**
   * Reacts only to selection changes: a snapshot selection redraws the screen preview, a tape
   * selection rebuilds the block tree. A cleared selection gives a null new value, whose toString
   * throws and is swallowed, leaving the previous preview in place.
   */
  private void Dial_propertyChange(PropertyChangeEvent e) {
    try{
      if(e.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)){
        fichero=e.getNewValue().toString();
        if(!cinta) dibuja_SNA(false,"");
        else lista();
      }
    }catch(Exception u){}
  }

  /**
   * Approve loads the chosen file through the owner and closes the window; cancel only closes it.
   * Both paths dispose before calling enable_Frame, and any exception ends the handler silently.
   */
  private void Dial_actionPerformed(ActionEvent e) {
   try{
   if(e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)){
     if(!cinta){ // SNAPSHOTS
       papa.cargar_SNA(Dial.getSelectedFile());
     }else if(cinta){ // CINTAS
       int sel = 0;
       // A block index is worked out only when block selection is ticked and the detailed view is
       // on; otherwise sel stays 0.
       if(sel_bloque.isSelected() && sel_bloque.isEnabled()){ // Cargar selección de bloques TZX    
         // In a TZX tree, row 1 is the "ZXTape!" node, row 2 its "Versión" and the blocks start at
         // row 3. In a TAP tree the blocks start at row 1. Any name not ending in .tap gets the
         // offset of 2.
         if(!Dial.getSelectedFile().getName().substring(Dial.getSelectedFile().getName().lastIndexOf('.')+1,
                                                 Dial.getSelectedFile().getName().length()).toLowerCase().equals("tap")) sel+=2;
         // Building the tree expands row 1, so expanded children would shift row numbers;
         // collapsing every row from the first block onward leaves one row per block before the
         // selection is read.
         for(int u=sel+1;u<tree.getRowCount();u++)
           tree.collapseRow(u); // Cerrar todos los elementos
         // Blocks are counted from 1: in a TZX tree the third block sits on row 5, giving 5 - 2 =
         // 3, and in a TAP tree it sits on row 3. With nothing selected, getMinSelectionRow gives
         // -1, so sel becomes -1 for TAP or -3 for TZX.
         sel=tree.getMinSelectionRow()-sel; // obtener selección
       }
       papa.cargar(sel_carga.isSelected(),sel_autoplay.isSelected());
       papa.cargar_Cinta(Dial.getSelectedFile(),sel);
     }
     dispose();
     papa.enable_Frame();
   }else if(e.getActionCommand().equals(JFileChooser.CANCEL_SELECTION)){
     dispose();
     papa.enable_Frame();
   }
  }catch(Exception u){}
  }

  /**
   * Switches the window into snapshot or tape mode. It installs sna as the only filter, removes
   * whatever controls either mode added before, then builds the controls for the new mode; rapida
   * and playa preset the fast-load and autoplay checkboxes.
   */
  public void filtro(ExampleFileFilter sna,boolean es_cinta,boolean rapida,boolean playa){
    // The accept-all filter and the first remaining filter are removed so the filter passed in is
    // the only one offered; when no filter is left, the array index throws and is swallowed.
    Dial.removeChoosableFileFilter(Dial.getAcceptAllFileFilter());
    try{Dial.removeChoosableFileFilter(Dial.getChoosableFileFilters()[0]);}catch(Exception u){}
    Dial.setFileFilter(sna);
    cinta   = es_cinta;
    // Both modes' controls are removed so repeated calls don't stack panels; removing a component
    // that isn't a child does nothing.
    try{remove(panelete);}catch(Exception u){}
    try{
      remove(lista);
      remove(sel_bloque);
      remove(sel_carga);
      remove(sel_detalle);
      remove(sel_autoplay);
    }catch(Exception u){}
    if(cinta){
      Dial.setDialogType(JFileChooser.SAVE_DIALOG);
      Dial.setApproveButtonText("Abrir");
      setTitle("Introducir Cinta");
      es_Cinta(rapida,playa);
      // A fresh tree with 5-pixel insets is made first, then lista() replaces tree with one built
      // from the selected file.
      tree = new JTree() {
        public Insets getInsets() {
          return new Insets(5,5,5,5);
        }
      };
      lista();
    }else{
      Dial.setDialogType(JFileChooser.OPEN_DIALOG);
      setTitle("Cargar Snapshot");
      es_SNA();
    }
  }

  /**
   * Adds the snapshot preview panel to the right of the chooser; under the content pane's null
   * layout the EAST constraint is ignored and the bounds set here place it.
   */
  public void es_SNA(){
    panelete.setBounds(new Rectangle(500,50,350,300));
    panelete.add(new JLabel(icono),BorderLayout.NORTH);
    panelete.setVisible(true);
    getContentPane().add(panelete, BorderLayout.EAST);
    panelete.add(etiSNA , BorderLayout.CENTER) ;
    panelete.add(etiDatos,BorderLayout.SOUTH);
  }

  /**
   * Builds the tape-mode controls: the scroll pane for the tree above four checkboxes, all placed
   * by absolute bounds in the x=500 column.
   */
  public void es_Cinta(boolean rapida,boolean playa){
    // Runs against the previous scroll pane so that tree already holds a tree when the new pane's
    // viewport receives it at the end.
    lista();
    lista = new JScrollPane();
    lista.setBounds(new Rectangle(500,10, 350, 250));
    sel_carga.setBounds(new Rectangle(500,285,155,25));
    sel_carga.setSelected(rapida);
    sel_autoplay.setBounds(new Rectangle(500,335,118,25));
    sel_autoplay.setSelected(playa);
    sel_detalle.setBounds(new Rectangle(500,310,175,25));
    // A ChangeListener fires on any change of the button model, including rollover and press, so
    // one click can rebuild the tree several times, each time re-reading the selected file.
    sel_detalle.addChangeListener(new ChangeListener(){
      public void stateChanged(ChangeEvent e){
        sel_bloque.setEnabled(sel_detalle.isSelected());
        lista();
      }
    });
    sel_bloque.setBounds(new Rectangle(500,260,240,25));
    sel_bloque.setEnabled(sel_detalle.isSelected());
    getContentPane().add(lista,null);
    getContentPane().add(sel_bloque);
    getContentPane().add(sel_carga);
    getContentPane().add(sel_detalle);
    getContentPane().add(sel_autoplay);
    lista.getViewport().add(tree, null);
  }

  /**
   * Reads the 6912 screen bytes (6144 bitmap bytes then 768 attribute bytes, the order Pantalla
   * expects) into memoria and draws them. With comprimido true the selected file is a zip, z80
   * names the entry to read, and the type comes from that entry's extension. Any other extension
   * is treated as a zip whose first .sna or .z80 entry is drawn by a call back into this method.
   */
  public void dibuja_SNA(boolean comprimido,String z80){
    InputStream entrada;
    String tipo;
    int[] memoria=new int[6912];
    // Nothing happens without a selected file; any failure below lands in the final catch, so a
    // broken file leaves the earlier preview showing.
    if(Dial.getSelectedFile()!=null){
      try {
        byte[] buf = new byte[1];
        int   pos   = 0;
        if(comprimido){
          ZipFile fichero = new ZipFile(Dial.getSelectedFile());
          ZipEntry ze=fichero.getEntry(z80);
          entrada     = fichero.getInputStream(ze); 
          tipo        = z80.substring(z80.lastIndexOf(".")+1,z80.length()).toLowerCase();
        }else {
          entrada = new FileInputStream(Dial.getSelectedFile());
          // The type is the text after the last dot, lower-cased: "GAME.Z80" gives "z80", and a
          // name without a dot gives the whole name, which falls to the zip branch.
          tipo    = Dial.getSelectedFile().getName().substring(Dial.getSelectedFile().getName().lastIndexOf('.')+1,
                                                               Dial.getSelectedFile().getName().length()).toLowerCase();
        }
        if(tipo.equals("sna")){
          // The .sna layout has a 27-byte register header, and the memory dump after it begins
          // with the screen, so the next 6912 bytes are the preview.
          entrada.skip(27);
          for(pos=0;pos<6912;pos++){
            entrada.read(buf, 0, 1);
            // (char)(b+256) & 0xff turns a signed byte into 0..255: a byte of -19 gives 237
            // (0xED). Every byte read in this class goes through the same idiom.
            memoria[pos]=(char)(buf[0]+256) & 0xff;
          }
          etiSNA.setText("        Nombre  =>  "+Dial.getSelectedFile().getName()+"    Tipo  =>  .SNA");
          etiDatos.setText("");
        }else if(tipo.equals("z80")){
          // Bytes 6 and 7 of a .z80 file are read as a little-endian PC value; zero selects the
          // extended-header layout, and any other value the older one in the else branch.
          entrada.skip(6);
          entrada.read(buf, 0, 1);
          int reg_pc=(char)(buf[0]+256) & 0xff;
          entrada.read(buf, 0, 1);
          reg_pc|=((char)(buf[0]+256) & 0xff)<<8;
          if(reg_pc==0){ // Version 2.01 ó 3.xx
            // Skips to offset 30, where the little-endian length of the extra header is read; that
            // length picks the version label below.
            entrada.skip(0x16);
            entrada.read(buf, 0, 1);
            int tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_cabeza|=((char)(buf[0]+256) & 0xff)<<8;
            String version;
            switch(tam_cabeza){
              case 0x17:version="==  2.01";break;
              case 0x36:version="==  3.00";break;
              case 0x3A:version="==  3.01";break;
              default:version=">=  3.0x";break;
            }
            etiSNA.setText("        Nombre  =>  "+Dial.getSelectedFile().getName()+"    Tipo  =>  .Z80");
            // Three header bytes are read and only the third, at offset 34, is kept as the
            // hardware code. Its meaning depends on the header length, so two tables follow.
            entrada.read(buf, 0, 1);
            entrada.read(buf, 0, 1);
            entrada.read(buf, 0, 1);
            int hardware=(char)(buf[0]+256) & 0xff;
            String modelo="";
            if(tam_cabeza==0x17){
              switch(hardware){
                case 0:modelo="48k";break;
                case 1:modelo="48k + If.1";break;
                case 2:modelo="SamRam";break;
                case 3:modelo="128k";break;
                case 4:modelo="128k + If.1";break;
                default:modelo="Desconocido";break;
              }
            }else{
              switch(hardware){
                case 0:modelo="48k";break;
                case 1:modelo="48k + If.1";break;
                case 2:modelo="48k + M.G.T.";break;
                case 3:modelo="SamRam";break;
                case 4:modelo="128k";break;
                case 5:modelo="128k + If.1";break;
                case 6:modelo="128k + M.G.T.";break;
                default:modelo="Desconocido";break;
              }
            }
            etiDatos.setText("        Version  "+version+"    Modelo  =>  "+modelo);
            // The extra header starts at offset 32 and three of its bytes are already read, so
            // skipping tam_cabeza-3 reaches the first memory block: with tam_cabeza 0x36 (54), 51
            // bytes are skipped, ending at offset 86.
            entrada.skip(tam_cabeza-3);
            entrada.read(buf, 0, 1);
            int tam_bloque=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_bloque|=((char)(buf[0]+256) & 0xff)<<8;
            entrada.read(buf, 0, 1);
            int bloRom=(char)(buf[0]+256) & 0xff;
            // Each memory block starts with a 2-byte compressed length and a 1-byte page number.
            // Blocks are skipped until page 8, which holds the screen. If no block has page 8, the
            // read reaches the end of the stream, which throws, and the catch below ends the
            // preview.
            while(bloRom!=8){ // Saltar bloques no necesarios
              entrada.skip(tam_bloque);
              entrada.read(buf, 0, 1);
              tam_bloque=(char)(buf[0]+256) & 0xff;
              entrada.read(buf, 0, 1);
              tam_bloque|=((char)(buf[0]+256) & 0xff)<<8;
              if(entrada.read(buf, 0, 1)<0) throw new java.io.EOFException();
              bloRom=(char)(buf[0]+256) & 0xff;
            }
            // Decodes the page-8 block until 6912 bytes are filled. ED ED n v expands to n copies
            // of v: at pos 10, ED ED 05 00 fills cells 10 to 14 with 0, and the pos-- after the
            // run cancels the loop's increment so the next byte lands in cell 15.
            for(pos=0;pos<6912;pos++){ // Cargar bloque deseado
              entrada.read(buf, 0, 1);
              int aux=(char)(buf[0]+256) & 0xff;
              memoria[pos]=aux;
              if(aux==0xED){
                entrada.read(buf, 0, 1);
                if(((char)(buf[0]+256) & 0xff)!=0xED){
                  memoria[pos]=0xED;
                  // A single 0xED not followed by a second 0xED keeps the literal value, and
                  // skip(-1) is called on the stream before the loop moves on.
                  entrada.skip(-1);
                  continue;
                }
                entrada.read(buf, 0, 1);
                int rep=(char)(buf[0]+256) & 0xff;
                entrada.read(buf, 0, 1);
                int val=(char)(buf[0]+256) & 0xff;
                try{
                  while(rep--!=0) memoria[pos++]=val;
                }catch(Exception u){}
                pos--;
              }
            }
          }else{ // Version 1.45
            // Version 1 layout: after the PC bytes, four bytes are skipped to reach the flags byte
            // at offset 12.
            entrada.skip(4);
            entrada.read(buf, 0, 1);
            int flag=(char)(buf[0]+256) & 0xff;
            // A flags value of 255 is read as 1, which has bit 5 clear, so the data counts as
            // uncompressed.
            if(flag==255) flag=1;
            // Skipping 17 more bytes reaches offset 30, where the 48K memory image starts with the
            // screen.
            entrada.skip(17);
            // Bit 5 of the flags selects raw bytes or the same ED ED run encoding that the version
            // 2/3 reader uses.
            if((flag & 0x20)==0){ // No comprimido
              for(pos=0;pos<6912;pos++){
                entrada.read(buf, 0, 1);
                int aux=(char)(buf[0]+256) & 0xff;
                memoria[pos]=aux;
              }
              etiSNA.setText("        Nombre  =>  "+Dial.getSelectedFile().getName()+"    Tipo  =>  .Z80");
              etiDatos.setText("        Version  <=  1.45");
            }else{ // Comprimido.
              for(pos=0;pos<6912;pos++){
                entrada.read(buf, 0, 1);
                int aux=(char)(buf[0]+256) & 0xff;
                memoria[pos]=aux;
                if(aux==0xED){
                  entrada.read(buf, 0, 1);
                  if(((char)(buf[0]+256) & 0xff)!=0xED){
                    memoria[pos]=0xED;
                    entrada.skip(-1);
                    continue;
                  }
                  entrada.read(buf, 0, 1);
                  int rep=(char)(buf[0]+256) & 0xff;
                  entrada.read(buf, 0, 1);
                  int val=(char)(buf[0]+256) & 0xff;
                  // As in the version 2/3 reader, a run past index 6911 ends at the array end.
                  try{
                    while(rep--!=0) memoria[pos++]=val;
                  }catch(Exception u){}
                  pos--;
                }
              }
              etiSNA.setText("        Nombre  =>  "+Dial.getSelectedFile().getName()+"    Tipo  =>  .Z80");
              etiDatos.setText("        Version  <=  1.45    Comprimido");
            }
          }
        }else{ // .ZIP con snapshot dentro.
          // Entries are scanned in order until the first with a sna or z80 extension. A file that
          // isn't a zip, or a zip with no such entry, throws here; the exception is caught and the
          // still all-zero memoria is drawn below.
          try{
            Enumeration entradas = (new ZipFile(Dial.getSelectedFile())).entries();
            boolean loop=false;
            String nombre=null;
            try{
              while(!loop) {
                String aux = entradas.nextElement().toString();
                tipo  = aux.substring(aux.lastIndexOf(".")+1,aux.length()).toLowerCase();
                if(tipo.equals("sna") || tipo.equals("z80")){
                  loop=true;
                  nombre=aux;
                }
              }
              // The recursive call draws the entry, and this call returns before the shared
              // drawing steps.
              dibuja_SNA(true,nombre);
              return;
            }catch(Exception e){}
          }catch(Exception e){}
        }
        // Draws the bitmap into imagenBuff, points the icon at it and paints the panel at once
        // through its Graphics instead of waiting for a repaint.
        Pantalla(memoria);
        icono.setImage(imagenBuff);
        panelete.paint(panelete.getGraphics());
        entrada.close();
      }catch(Exception e){}
    }
  }

  /**
   * Walks the 6144 bitmap bytes in file order and maps each to its pixel row and column, because
   * the screen stores lines interleaved rather than top to bottom. Each byte is drawn as 8 pixels
   * using the attribute byte of its 8x8 cell.
   */
  public void Pantalla(int[] mem) {
    int x,y,color;
    for(int j=0;j<6144;j++){
      x=(j & 31) << 3;
      // Bits 5-7 of the offset give the character row within a third (times 8), bits 8-10 the
      // pixel line inside the character, and bits 11-12 the third (times 64). Example: j = 2080
      // (0x820) gives x = 0 and y = 8 + 0 + 64 = 72, while j = 256 gives y = 1.
      y=((j & 224) >> 2) + ((j & 1792)>> 8) + ((j & 6144) >> 5);
      // The attribute is at 6144 + (y/8)*32 + x/8, since (y & 248) << 2 equals (y/8)*32: for x =
      // 0, y = 72 that is 6144 + 288 = 6432.
      color=6144+((x >> 3) + ((y & 248) << 2));
      dibuja(x,y,mem[j],mem[color]);
    }
  }

 /**
  * Paints one bitmap byte as 8 pixels at (x, y) with the most significant bit leftmost: a set bit
  * takes the ink colour and a clear bit the paper colour, both derived from the attribute.
  */
 protected void dibuja ( int x , int y , int num , int color ) {
    int[] colores=new int[8];
    {
      // Clearing bit 7 keeps the table index in 0..127 whatever the attribute byte holds.
      int tinta = ULA.Tabla_Tinta [ color & ~(1 << 7) ];
      int papel = ULA.Tabla_Papel [ color & ~(1 << 7) ];

      if(imagenBuff==null) imagenBuff=new BufferedImage(256,192,BufferedImage.TYPE_INT_RGB);

      for(int k=0;k<8;){
        // Testing bit 7 and then shifting left visits the bits from high to low: num 0xC0 gives
        // two ink pixels then six paper pixels. The chosen index goes through ULA.Paleta_Valor to
        // get the int written to the image.
        colores [k++] =  ULA.Paleta_Valor [ (num & (1 << 7))!=0 ? tinta:papel ];
        num <<= 1;
      }

      try{
        // Writes the 8-pixel run as one row of the image; a coordinate outside 256x192 throws, and
        // that run is dropped.
        imagenBuff.setRGB(x,y,8,1,colores,0,8);
      }catch(Exception u){}
    }
  }

  /**
   * Rebuilds tree from the selected file, detailed or reduced according to sel_detalle, and puts
   * it in the scroll pane; adding to a JViewport replaces its current view.
   */
  public void lista(){
    if(sel_detalle.isSelected()) createTree();
    else createTree_reducido();
    
    lista.getViewport().add(tree);
}

/**
 * Builds the detailed tape tree. The root names the file; a TAP gives one child per block with its
 * header fields or length, and a TZX gives the signature node holding the version and every block.
 * An exception while opening the file or parsing a TAP sets tree to null, whereas leer_TZX catches
 * its own, so a TZX keeps the nodes read so far.
 */
public void createTree(){
    DefaultMutableTreeNode top=new DefaultMutableTreeNode("Seleccione una cinta");
    DefaultMutableTreeNode bloque=null;
    String propiedad="";
    // With no file selected, the tree shows only the prompt root.
    if(Dial.getSelectedFile()!=null){
      top=new DefaultMutableTreeNode("Fichero Cinta:  "+Dial.getSelectedFile().getName());
      try{
       InputStream entrada;
       String file=Dial.getSelectedFile().getName().substring(Dial.getSelectedFile().getName().lastIndexOf('.')+1,Dial.getSelectedFile().getName().length()).toLowerCase();
       // For a zip, the first entry ending in .tap or .tzx is opened and file takes that entry's
       // extension, so the format checks below apply to the entry. A zip without such an entry
       // runs nextElement past the end, and tree becomes null.
       if(file.equals("zip")){ // Se carga el .TAP ó .TZX en caso de .ZIP
         ZipFile fichero    = new ZipFile(Dial.getSelectedFile());
         Enumeration entradas = fichero.entries();
         boolean loop=false;
         String nombre=null;
         try{
          while(!loop) {
            String aux = entradas.nextElement().toString();
            file = aux.substring(aux.lastIndexOf(".")+1,aux.length()).toLowerCase();
            if(file.equals("tap") || file.equals("tzx")){
              loop=true;
              nombre=aux;
            }
          }
          ZipEntry ze=fichero.getEntry(nombre);
          entrada = fichero.getInputStream(ze);
         }catch(Exception e){
           tree = null;
           return;
         }
       }else entrada = new FileInputStream(Dial.getSelectedFile());
       // TAP blocks are read back to back until available() reports nothing left. Each starts with
       // a 2-byte little-endian length, then the flag byte, which is the first byte counted in
       // that length.
       if(file.equals("tap")){ // Formato TAP
         while(entrada.available()>0){
           byte[] buf = new byte[1];
           entrada.read(buf, 0, 1);
           int tam_cabeza=(char)(buf[0]+256) & 0xff;
           entrada.read(buf, 0, 1);
           tam_cabeza|=((char)(buf[0]+256) & 0xff)<<8;
           entrada.read(buf, 0, 1);
           int tipo_cabeza=(char)(buf[0]+256) & 0xff;
           // Flag 0 with length 19 is a header of flag, type, a 10-character name and 7 more
           // bytes; after 12 bytes are read, skip(tam_cabeza-12) passes the remaining 7.
           if(tipo_cabeza==0 && tam_cabeza==19){ // Cabecera
              entrada.read(buf, 0, 1);
              int tipo=(char)(buf[0]+256) & 0xff;
              String tipo_fichero="Tipo:  ";
              switch(tipo){
                //               Tipos de Tap.
                case 0:tipo_fichero+="Programa";break;
                case 1:tipo_fichero+="Vector N\u00fameros";break;
                case 2:tipo_fichero+="Vector Caracteres";break;
                case 3:tipo_fichero+="Archivo de c\u00f3digo";break;
                default:tipo_fichero+="Desconocido";break;
              }
              propiedad="Nombre:  \"";
              String nombre="";
              for(int j=0;j<10;j++){
                entrada.read(buf, 0, 1);
                int car=(char)(buf[0]+256) & 0xff;
                propiedad+=(char)(car);
                nombre+=(char)(car);
              }
              top.add(bloque=new DefaultMutableTreeNode("Cabecera:  \""+nombre+"\""));
              bloque.add(new DefaultMutableTreeNode(tipo_fichero));
              propiedad+="\"";
              bloque.add(new DefaultMutableTreeNode(propiedad));
              propiedad="Longitud Cabecera:  "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-12);
            }else if(tipo_cabeza==255){ // Bloque de Bytes
              top.add(bloque=new DefaultMutableTreeNode("Datos"));
              propiedad="Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-1);
            }else{ // Bloque de Bytes con clave sinc. (??)
              top.add(bloque=new DefaultMutableTreeNode("Datos con clave"));
              propiedad="Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-1);
            }
          }
        }else if(file.equals("tzx")){ // Formato TZX
          byte[] buf = new byte[1];
          int car=0;
          String lin="";
          //           Cabecera.
          for(int j=0;j<7;j++){ // 7 Bytes
            entrada.read(buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            lin+=(char)(car);
          }
          top.add(bloque=new DefaultMutableTreeNode(lin));
          //           Byte de fin tras "ZXTape!"
          entrada.skip(1);
          //           Versión mayor y menor.
          entrada.read(buf, 0, 1);
          car=(char)(buf[0]+256) & 0xff;
          entrada.read(buf, 0, 1);
          bloque.add(new DefaultMutableTreeNode("Versi\u00f3n:  "+car+"."+((char)(buf[0]+256) & 0xff)));
          //           Bloques de la cinta.
          leer_TZX(entrada,bloque,top);
        }
        entrada.close();
      }catch(Exception e){
        tree = null;
        return;
      }
    }
    // expandRow(1) opens the first child of the root: the first block of a TAP, or the signature
    // node of a TZX, which is why the TZX blocks begin at row 3.
    tree = null;
    tree = new JTree(top);
    tree.expandRow(1);
    tree.setEditable(false);
}

/**
 * Same flow as createTree but with a short listing: TAP headers appear only as names, data blocks
 * add nothing, and TZX blocks come from leer_TZX_reducido.
 */
public void createTree_reducido(){ // Información reducida.
    DefaultMutableTreeNode top=new DefaultMutableTreeNode("Seleccione una cinta");
    DefaultMutableTreeNode bloque=null;
    String propiedad="";
    if(Dial.getSelectedFile()!=null){
      top=new DefaultMutableTreeNode("Fichero Cinta:  "+Dial.getSelectedFile().getName());
      try{
       InputStream entrada;
       String file=Dial.getSelectedFile().getName().substring(Dial.getSelectedFile().getName().lastIndexOf('.')+1,Dial.getSelectedFile().getName().length()).toLowerCase();
       if(file.equals("zip")){ // Se carga el .TAP ó .TZX en caso de .ZIP
         ZipFile fichero    = new ZipFile(Dial.getSelectedFile());
         Enumeration entradas = fichero.entries();
         boolean loop=false;
         String nombre=null;
         try{
          while(!loop) {
            String aux = entradas.nextElement().toString();
            file = aux.substring(aux.lastIndexOf(".")+1,aux.length()).toLowerCase();
            if(file.equals("tap") || file.equals("tzx")){
              loop=true;
              nombre=aux;
            }
          }
          ZipEntry ze=fichero.getEntry(nombre);
          entrada     = fichero.getInputStream(ze);
         }catch(Exception e){
           tree = null;
           return;
         }
       }else entrada = new FileInputStream(Dial.getSelectedFile());
       if(file.equals("tap")){ // Formato TAP
         while(entrada.available()>0){
           byte[] buf = new byte[1];
           entrada.read(buf, 0, 1);
           int tam_cabeza=(char)(buf[0]+256) & 0xff;
           entrada.read(buf, 0, 1);
           tam_cabeza|=((char)(buf[0]+256) & 0xff)<<8;
           entrada.read(buf, 0, 1);
           int tipo_cabeza=(char)(buf[0]+256) & 0xff;
           // Every TAP header is listed as Programa whatever its type; the type byte is skipped
           // and the name read, then skip(tam_cabeza-12) passes the remaining 7 header bytes.
           if(tipo_cabeza==0 && tam_cabeza==19){ // Cabecera
              entrada.skip(1);
              propiedad="Nombre:  \"";
              String nombre="";
              for(int j=0;j<10;j++){
                entrada.read(buf, 0, 1);
                int car=(char)(buf[0]+256) & 0xff;
                propiedad+=(char)(car);
                nombre+=(char)(car);
              }
              propiedad="Programa:  \""+nombre+"\"";
              top.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-12);
            }else if(tipo_cabeza==255){ // Bloque de Bytes
              // Data blocks add no node; the length already counts the flag byte just read, so
              // length-1 bytes are skipped.
              entrada.skip(tam_cabeza-1);
            }else{ // Bloque de Bytes con clave sinc. (??)
              entrada.skip(tam_cabeza-1);
            }
          }
        }else{ // Formato TZX
          // Any extension other than tap is parsed here as TZX; for a zip, file holds the
          // extension of the inner entry.
          byte[] buf = new byte[1];
          int car=0;
          String lin="";
          //           Cabecera.
          for(int j=0;j<7;j++){ // 7 Bytes
            entrada.read(buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            lin+=(char)(car);
          }
          top.add(bloque=new DefaultMutableTreeNode(lin));
          //           Byte de fin tras "ZXTape!"
          entrada.skip(1);
          //           Versión mayor y menor.
          entrada.read(buf, 0, 1);
          car=(char)(buf[0]+256) & 0xff;
          entrada.read(buf, 0, 1);
          bloque.add(new DefaultMutableTreeNode("Versi\u00f3n:  "+car+"."+((char)(buf[0]+256) & 0xff)));
        //           Bloques de la cinta.
          leer_TZX_reducido(entrada,bloque,top);
        }
        entrada.close();
      }catch(Exception e){
        tree = null;
        return;
      }
    }
    tree = null;
    tree = new JTree(top);
    tree.expandRow(1);
    tree.setEditable(false);
}

  /**
   * Reads TZX blocks until available() reports none left and adds one node per block under bloque,
   * with the block's fields as children. Case labels are decimal IDs, e.g. 16 is 0x10. Each case
   * must consume exactly its block's bytes, because the next byte is taken as the next ID. A glue
   * block starts a new signature node under bloque_anterior, and an unknown ID or any exception
   * ends the walk.
   */
  private void leer_TZX(InputStream entrada,DefaultMutableTreeNode bloque,DefaultMutableTreeNode bloque_anterior){
    try{
      int car=0;
      int pausa=0;
      byte[] buf = new byte[1];
      String propiedad="";
      DefaultMutableTreeNode bloque_aux=null;
      while(entrada.available()>0){
        entrada.read(buf, 0, 1);
        int id=(char)(buf[0]+256) & 0xff;
        switch(id){
          // Standard-speed block: a 2-byte pause and a 2-byte data length, then the data, whose
          // first byte is the flag. Headers and data are told apart by flag and length, as in TAP.
          case 16: // Standar Bits Block ID (10)
            entrada.read( buf, 0, 1);
            pausa=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            pausa|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read( buf, 0, 1);
            int tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read( buf, 0, 1);
            int tipo_cabeza=(char)(buf[0]+256) & 0xff;
            if(tipo_cabeza==0 && tam_cabeza==19){ // Cabecera
              bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Velocidad Estandar: Cabecera"));
              bloque_aux.add(new DefaultMutableTreeNode("Cabecera"));
              entrada.read(buf, 0, 1);
              int tipo=(char)(buf[0]+256) & 0xff;
              propiedad="Tipo:  ";
              switch(tipo){
                //               Tipos de Tap.
                case 0:propiedad+="Programa";break;
                case 1:propiedad+="Vector N\u00fameros";break;
                case 2:propiedad+="Vector Caracteres";break;
                case 3:propiedad+="Archivo de c\u00f3digo";break;
                default:propiedad+="Desconocido";break;
              }
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              propiedad="Nombre:  \"";
              for(int j=0;j<10;j++){
                entrada.read(buf, 0, 1);
                car=(char)(buf[0]+256) & 0xff;
                propiedad+=(char)(car);
              }
              propiedad+="\"";
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              propiedad="Longitud Cabecera:  "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-12);
            }else if(tipo_cabeza==255){ // Bloque de Bytes
              bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Velocidad Estandar: Datos"));
              bloque_aux.add(new DefaultMutableTreeNode("Datos"));
              propiedad="Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-1);
            }else{ // Bloque de Bytes con clave sinc.
              bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Velocidad Estandar: Clave"));
              bloque_aux.add(new DefaultMutableTreeNode("Datos con clave"));
              propiedad="Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-1);
            }
            propiedad="Pausa tras bloque:  "+Integer.toString(pausa)+" ms";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
        break;

        
          // Turbo block: six 2-byte timing fields, a 1-byte used-bits count, a 2-byte pause and a
          // 3-byte data length, after which the flag byte starts the data as in a standard block.
          case 17: // Turbo Speed Data Block ID (11)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Datos Carga Turbo"));
            entrada.read(buf, 0, 1);
            int pulso_pilot=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulso_pilot|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            int pulso_syn1=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulso_syn1|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            int pulso_syn2=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulso_syn2|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            int pulso_bit0=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulso_bit0|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            int pulso_bit1=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulso_bit1|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            int longitud_pilot=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            longitud_pilot|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            int bloque_suf=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pausa=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pausa|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.read(buf, 0, 1);
            tipo_cabeza=(char)(buf[0]+256) & 0xff;
            if(tipo_cabeza==0 && tam_cabeza==19){ // Cabecera
              bloque_aux.add(new DefaultMutableTreeNode("Cabecera"));
              entrada.read(buf, 0, 1);
              int tipo=(char)(buf[0]+256) & 0xff;
              propiedad="Tipo:  ";
              switch(tipo){
                //               Tipos de Tap.
                case 0:propiedad+="Programa";break;
                case 1:propiedad+="Vector N\u00fameros";break;
                case 2:propiedad+="Vector Caracteres";break;
                case 3:propiedad+="Archivo de c\u00f3digo";break;
                default:propiedad+="Desconocido";break;
              }
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              propiedad="Nombre:  \"";
              for(int j=0;j<10;j++){
                entrada.read(buf, 0, 1);
                car=(char)(buf[0]+256) & 0xff;
                propiedad+=(char)(car);
              }
              propiedad+="\"";
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              propiedad="Longitud Cabecera:  "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-12);
            }else if(tipo_cabeza==255){ // Bloque de Bytes
              bloque_aux.add(new DefaultMutableTreeNode("Datos"));
              propiedad="Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-1);
            }else{ // Bloque de Bytes con clave sinc.
              bloque_aux.add(new DefaultMutableTreeNode("Datos con clave"));
              propiedad="Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H";
              bloque_aux.add(new DefaultMutableTreeNode(propiedad));
              entrada.skip(tam_cabeza-1);
            }

            propiedad="Longitud pulso PILOT:  "+Integer.toString(pulso_pilot)+" Ts";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Longitud tono PILOT:  "+Integer.toString(longitud_pilot)+" pulsos";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Longitud primer pulso SYNC:  "+Integer.toString(pulso_syn1)+" Ts";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Longitud segundo pulso SYNC:  "+Integer.toString(pulso_syn2)+" Ts";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Longitud pulso bit 0:  "+Integer.toString(pulso_bit0)+" Ts";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Longitud pulso bit 1:  "+Integer.toString(pulso_bit1)+" Ts";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Bits empleados en \u00faltimo byte:  "+Integer.toString(bloque_suf)+" bits";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Pausa tras bloque:  "+Integer.toString(pausa)+" ms";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
        break;
        // Pure tone: pulse length and pulse count, two bytes each, both shown in hex.
        case 18: // Pure Tone Block ID (12)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Tono"));
            entrada.read(buf, 0, 1);
            int pulsos=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulsos|=(((char)(buf[0]+256) & 0xff)<<8);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud pulso en T-Estados: "+Integer.toHexString(pulsos).toUpperCase()+"H"));
            entrada.read(buf, 0, 1);
            int numero=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            numero|=(((char)(buf[0]+256) & 0xff)<<8);
            bloque_aux.add(new DefaultMutableTreeNode("N\u00famero de pulsos: "+Integer.toHexString(numero).toUpperCase()+"H"));
          break;

          // Pulse sequence: a 1-byte count followed by that many 2-byte pulse lengths, each listed
          // as its own node.
          case 19: // Pulse Sequence Block ID (13)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Secuencia Pulsos"));
            entrada.read(buf, 0, 1);
            numero=(char)(buf[0]+256) & 0xff;
            bloque_aux.add(new DefaultMutableTreeNode("N\u00famero de pulsos: "+Integer.toHexString(numero).toUpperCase()+"H"));
            pulsos=0;
            for(int l=0;l<numero;l++){
              entrada.read(buf, 0, 1);
              pulsos=(char)(buf[0]+256) & 0xff;
              entrada.read(buf, 0, 1);
              pulsos|=(((char)(buf[0]+256) & 0xff)<<8);
              bloque_aux.add(new DefaultMutableTreeNode("Longitud pulso en T-Estados: "+Integer.toHexString(pulsos).toUpperCase()+"H"));
            }
          break;

          // Pure data block: 2-byte bit-0 and bit-1 pulses, a 1-byte used-bits count, a 2-byte
          // pause and a 3-byte length. Unlike the standard and turbo blocks, no flag byte is read,
          // so the whole length is skipped.
          case 20: // Pure Data Block ID (14)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Datos Puro"));
            entrada.read(buf, 0, 1);
            pulso_bit0=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulso_bit0|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            pulso_bit1=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulso_bit1|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            bloque_suf=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pausa=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pausa|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<16);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H"));
            entrada.skip(tam_cabeza);
            propiedad="Longitud pulso bit 0:  "+Integer.toString(pulso_bit0)+" Ts";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Longitud pulso bit 1:  "+Integer.toString(pulso_bit1)+" Ts";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Bits empleados en \u00faltimo byte:  "+Integer.toString(bloque_suf)+" bits";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Pausa tras bloque:  "+Integer.toString(pausa)+" ms";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
          break;

          // Direct recording: 2-byte T-states per sample, 2-byte pause, 1-byte used bits and a
          // 3-byte length of sample data, skipped after the fields are listed.
          case 21: // Sample Data Block ID (15)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Grabado Directo"));
            entrada.read(buf, 0, 1);
            pulso_bit0=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pulso_bit0|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            pausa=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pausa|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            bloque_suf=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<16);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H"));
            propiedad="T estados por sample:  "+Integer.toString(pulso_bit0)+" Ts";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Bits empleados en \u00faltimo byte:  "+Integer.toString(bloque_suf)+" bits";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            propiedad="Pausa tras bloque:  "+Integer.toString(pausa)+" ms";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            entrada.skip(tam_cabeza);
            break;

          // Blocks 0x16 and 0x17 start with a 4-byte length that counts its own four bytes, so 4
          // is taken off for both the label and the skip: a stored 0x104 skips 0x100 bytes.
          case 22: // C64 ROM Type Data Block ID (16)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Datos Tipo ROM C64"));
            entrada.read(buf, 0, 1);
            tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<24);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(tam_cabeza-4).toUpperCase()+"H"));
            entrada.skip(tam_cabeza-4);
          break;

          case 23: // C64 Turbo Tape Data Block ID (17)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Datos Cinta Turbo C64"));
            entrada.read(buf, 0, 1);
            tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<24);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(tam_cabeza-4).toUpperCase()+"H"));
            entrada.skip(tam_cabeza-4);
          break;

          case 32: // Pause (silence) or 'Stop the Tape' command (20)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Pausa"));
            entrada.read(buf, 0, 1);
            pausa=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            pausa|=(((char)(buf[0]+256) & 0xff)<<8);
            bloque_aux.add(new DefaultMutableTreeNode("Pausa en ms: "+Integer.toString(pausa)+" ms"));
          break;

          // Group start carries a 1-byte name length and the name; it and the group end are added
          // as leaves, so each takes one row.
          case 33: // Group Start (21)
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            propiedad="\"";
            for(int l=0;l<car;l++){
              entrada.read( buf, 0, 1);
              propiedad+=(char)((buf[0]+256) & 0xff);
            }
            propiedad+="\"";
            bloque.add(new DefaultMutableTreeNode("Grupo "+propiedad));
          break;

          case 34: // Group End (22)
            bloque.add(new DefaultMutableTreeNode("Fin Grupo"));
          break;

          // Jump and loop start each carry one 2-byte value; loop end and return have no body and
          // consume only their ID.
          case 35: // Jump to Block (23)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Salto a Bloque"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            car|=(((char)(buf[0]+256) & 0xff)<<8);
            bloque_aux.add(new DefaultMutableTreeNode("Salto: "+Integer.toHexString(car).toUpperCase()+"H"));
          break;

          case 36: // Loop Start (24)
            entrada.read( buf, 0, 1);
            int rep=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            rep|=(((char)(buf[0]+256) & 0xff)<<8);
            bloque.add(new DefaultMutableTreeNode("Bucle. Numero de repeticiones: "+Integer.toHexString(rep).toUpperCase()+"H"));
          break;

          case 37: // Loop End (25)
            bloque.add(new DefaultMutableTreeNode("Fin Bucle"));
          break;

          // Call sequence: a 2-byte count followed by that many 2-byte values, each listed.
          case 38: // Call Sequence (26)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Secuencia Llamadas"));
            entrada.read( buf, 0, 1);
            int rep2=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            rep2|=(((char)(buf[0]+256) & 0xff)<<8);
            bloque_aux.add(new DefaultMutableTreeNode("Numero de llamadas: "+Integer.toHexString(rep2).toUpperCase()+"H"));
            for(int l=0;l<rep2;l++){
              entrada.read( buf, 0, 1);
              int valor=(char)(buf[0]+256) & 0xff;
              entrada.read( buf, 0, 1);
              valor|=(((char)(buf[0]+256) & 0xff)<<8);
              bloque_aux.add(new DefaultMutableTreeNode("Llamada: "+Integer.toHexString(valor).toUpperCase()+"H"));
            }
          break;

          case 39: // Return from Sequence (27)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Retorno Secuencia Llamadas"));
          break;

          // Select block and archive info both begin with a 2-byte length of the rest; the count
          // byte read here is part of it, so length-1 bytes are skipped.
          case 40: // Select Block (28)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Seleccion"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            car|=(((char)(buf[0]+256) & 0xff)<<8);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(car).toUpperCase()+"H"));
            entrada.read( buf, 0, 1);
            int selecciones=(char)(buf[0]+256) & 0xff;
            bloque_aux.add(new DefaultMutableTreeNode("Numero de selecciones: "+Integer.toHexString(selecciones).toUpperCase()+"H"));
            entrada.skip(car-1);
          break;

          // This block's body is taken as a fixed 4 bytes.
          case 42: // Stop the tape if in 48k mode (2A)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Parar Cinta"));
            entrada.skip(4);
          break;

          // Text description: a 1-byte length and that many characters, each byte mapped straight
          // to a char.
          case 48: // Text description (30)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Descripcion Texto"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            propiedad="\"";
            for(int l=0;l<car;l++){
              entrada.read( buf, 0, 1);
              propiedad+=(char)((buf[0]+256) & 0xff);
            }
            propiedad+="\"";
            bloque_aux.add(new DefaultMutableTreeNode("Texto: "+propiedad));
          break;

          // Message block: a display-time byte, a length byte and the message, which is skipped
          // rather than shown.
          case 49: // Message block (31)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Mensaje"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            bloque_aux.add(new DefaultMutableTreeNode("Tiempo mostrar: "+Integer.toHexString(car).toUpperCase()+"H"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            bloque_aux.add(new DefaultMutableTreeNode("Longitud mensaje: "+Integer.toHexString(car).toUpperCase()+"H"));
            entrada.skip(car);
          break;

          case 50: // Archive Information (32)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Informacion Archivo"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            car|=(((char)(buf[0]+256) & 0xff)<<8);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(car).toUpperCase()+"H"));
            entrada.read( buf, 0, 1);
            int cadenas=(char)(buf[0]+256) & 0xff;
            bloque_aux.add(new DefaultMutableTreeNode("Numero cadenas texto: "+Integer.toHexString(cadenas).toUpperCase()+"H"));
            entrada.skip(car-1);
          break;

          // Hardware type: a count byte followed by 3 bytes per entry, skipped unread; a count of
          // 2 skips 6 bytes.
          case 51: // Hardware Type (33)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Hardware"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            bloque_aux.add(new DefaultMutableTreeNode("Numero tipos hardware: "+Integer.toHexString(car).toUpperCase()+"H"));
            entrada.skip(car*3);
          break;

          // Emulation info has a fixed 8-byte body.
          case 52: // Emulation Info (34)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Informacion Emulacion"));
            entrada.skip(8);
          break;

          // Custom info: a 10-character identifier, then a 4-byte length of data that is skipped.
          case 53: // Custom Info Block (35)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Configurado a Medida"));
            propiedad="Nombre:  \"";
            for(int j=0;j<10;j++){
              entrada.read( buf, 0, 1);
              car=(char)(buf[0]+256) & 0xff;
              propiedad+=(char)(car);
            }
            propiedad+="\"";
            bloque_aux.add(new DefaultMutableTreeNode(propiedad));
            entrada.read(buf, 0, 1);
            tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.read(buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<24);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(tam_cabeza).toUpperCase()+"H"));
            entrada.skip(tam_cabeza);
          break;
          
          // Snapshot block: type byte 0 is labelled Z80 and 1 is labelled SNA.
          case 64: // Snapshot Block (ID 40)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Snapshot"));
            entrada.read(buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            if(car==0) bloque_aux.add(new DefaultMutableTreeNode("Tipo:  Z80"));
            else if(car==1) bloque_aux.add(new DefaultMutableTreeNode("Tipo:  SNA"));
            else bloque_aux.add(new DefaultMutableTreeNode("Tipo:  Desconocido"));
            // The type byte is followed by a 3-byte length.
            entrada.read(buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            car|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            car|=(((char)(buf[0]+256) & 0xff)<<16);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(car).toUpperCase()+"H"));
            entrada.skip(car);
          break;
          
          // Glue block: the first signature byte was taken as the ID, so the 6 bytes left of it
          // are read, then the end byte and the version. The new node goes under the root and
          // becomes bloque, so the following blocks hang under it rather than under the first
          // signature.
          case 90: // Glue Block (ID 5A). Inicio y Final de un .TZX.
            propiedad="";
            for(int i=0;i<6;i++){
              //           Cabecera.
              entrada.read(buf, 0, 1);
              car=(char)(buf[0]+256) & 0xff;
              propiedad+=(char)(car);
            }
            bloque_anterior.add(bloque=new DefaultMutableTreeNode(propiedad));
            //           Byte de fin tras "XTape!"
            entrada.skip(1);
            //           Versión mayor y menor.
            entrada.read(buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            bloque.add(new DefaultMutableTreeNode("Versi\u00f3n:  "+car+"."+((char)(buf[0]+256) & 0xff)));
          break;
        
          // Unknown IDs are read as carrying a 4-byte length; after listing and skipping it the
          // method returns, so nothing after an unknown block appears.
          default: // No definidos o desconocidos.
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Bloque Desconocido"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            car|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read( buf, 0, 1);
            car|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.read( buf, 0, 1);
            car|=(((char)(buf[0]+256) & 0xff)<<24);
            bloque_aux.add(new DefaultMutableTreeNode("Longitud bloque: "+Integer.toHexString(car).toUpperCase()+"H"));
            entrada.skip(car);
          return;
        }
      }
    }catch(Exception z){}
    // A read failure lands in the catch above and ends the walk; nodes already added stay in the
    // tree.
    return;
  }

  /**
   * Walks the same TZX structure as leer_TZX but adds nodes only for program headers and text
   * descriptions; every other block is skipped by its size. The skip counts must match leer_TZX
   * block for block, since one wrong count misreads every later ID.
   */
  private void leer_TZX_reducido(InputStream entrada,DefaultMutableTreeNode bloque,DefaultMutableTreeNode bloque_anterior){ // Cinta reducido
    try{
      int car=0;
      byte[] buf = new byte[1];
      String propiedad="";
      DefaultMutableTreeNode bloque_aux=null;
      while(entrada.available()>0){
        entrada.read(buf, 0, 1);
        int id=(char)(buf[0]+256) & 0xff;
        switch(id){
          // Standard block: the 2-byte pause is skipped, then the length and the flag are read.
          case 16: // Standar Bits Block ID (10)
            entrada.skip(2);
            entrada.read( buf, 0, 1);
            int tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read( buf, 0, 1);
            int tipo_cabeza=(char)(buf[0]+256) & 0xff;
            if(tipo_cabeza==0 && tam_cabeza==19){ // Cabecera
              entrada.read(buf, 0, 1);
              int tipo=(char)(buf[0]+256) & 0xff;
              // Only headers of type 0 are listed. For other headers, flag and type are already
              // read, so skip(tam_cabeza-2) passes the name and the rest: 17 bytes for a 19-byte
              // header.
              if(tipo==0){
                  propiedad="Programa:  \"";
                for(int j=0;j<10;j++){
                  entrada.read( buf, 0, 1);
                  car=(char)(buf[0]+256) & 0xff;
                  propiedad+=(char)(car);
                }
                propiedad+="\"";
                bloque.add(bloque_aux=new DefaultMutableTreeNode(propiedad));
              }else{
                entrada.skip(tam_cabeza-2);
                break;
              }
              // After a program name, 12 header bytes are used, leaving 7 for a 19-byte header.
              entrada.skip(tam_cabeza-12);
              break;
            }else if(tipo_cabeza==255){ // Bloque de Bytes
              entrada.skip(tam_cabeza-1);
            }else{ // Bloque de Bytes con clave sinc. (??)
              entrada.skip(tam_cabeza-1);
            }
          break;
        
          case 17: // Turbo Speed Data Block ID (11)
            // Skips the 15 bytes of timing, used-bits and pause fields before the 3-byte length;
            // the flag is not read here, so the whole length is skipped.
            entrada.skip(15);
            entrada.read( buf, 0, 1);
            tam_cabeza=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read( buf, 0, 1);
            tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.skip(tam_cabeza);
          break;
          
          // Pure tone's two 2-byte fields and the 2A block's body both come to 4 bytes.
          case 18: // Pure Tone Block ID (12)
          case 42: // Stop the tape if in 48k mode (2A)
            entrada.skip(4);
          break;
          
          // Pulse count n, then 2n bytes of pulse lengths: n = 3 skips 6.
          case 19: // Pulse Sequence Block ID (13)
            entrada.read( buf, 0, 1);
            entrada.skip((((char)(buf[0]+256) & 0xff)*2));
          break;
          
          case 20: // Pure Data Block ID (14)
            entrada.skip(7); // Pulsos, bits del último byte y pausa
            entrada.read( buf, 0, 1);
            int longitud=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read( buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.skip(longitud);
          break;
          
          case 21: // Sample Data Block ID (15)
            entrada.skip(5); // T estados por sample, pausa y bits del último byte
            entrada.read( buf, 0, 1);
            longitud=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read( buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.skip(longitud);
          break;
          
          // Both C64 blocks use a 4-byte length that counts itself, hence longitud-4.
          case 22: // C64 ROM Type Data Block ID (16)
          case 23: // C64 Turbo Tape Data Block ID (17)
            entrada.read(buf, 0, 1);
            longitud=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.read(buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<24);
            entrada.skip(longitud-4);
          break;

          // Pause and jump each carry a single 2-byte value.
          case 32: // Pause (silence) or 'Stop the Tape' command (20)
          case 35: // Jump to Block (23)
            entrada.skip(2);
          break;

          case 33: // Group Start (21)
            entrada.read( buf, 0, 1);
            longitud=(char)(buf[0]+256) & 0xff;
            entrada.skip(longitud);
          break;
          
          // These three blocks have no body, so only the ID byte is consumed.
          case 34: // Group End (22)
          case 37: // Loop End (25)
          case 39: // Return from Sequence (27)
          break;

          case 36: // Loop Start (24)
            entrada.skip(2);
          break;
 
          // Call count c, then c 2-byte values: c = 4 skips 8.
          case 38: // Call Sequence (26)
            entrada.read( buf, 0, 1);
            longitud=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.skip(longitud*2);
          break;

          // The 2-byte length covers the rest of the block, so all of it is skipped; leer_TZX
          // reads one byte of it and skips length-1, which is the same total.
          case 40: // Select Block (28)
          case 50: // Archive Information (32)
            entrada.read( buf, 0, 1);
            longitud=(char)(buf[0]+256) & 0xff;
            entrada.read( buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.skip(longitud);
          break;
 
          // Text descriptions are listed in the reduced view too, parsed as in leer_TZX.
          case 48: // Text description (30)
            bloque.add(bloque_aux=new DefaultMutableTreeNode("Descripcion Texto"));
            entrada.read( buf, 0, 1);
            car=(char)(buf[0]+256) & 0xff;
            propiedad="\"";
            for(int l=0;l<car;l++){
              entrada.read( buf, 0, 1);
              propiedad+=(char)((buf[0]+256) & 0xff);
            }        
            propiedad+="\"";
            bloque_aux.add(new DefaultMutableTreeNode("Texto: "+propiedad));
          break;

          // Display-time byte skipped, then the message length is read and the message skipped.
          case 49: // Message block (31)
            entrada.skip(1);
            entrada.read( buf, 0, 1);
            entrada.skip((char)(buf[0]+256) & 0xff);
          break;
       
          case 51: // Hardware Type (33)
            entrada.read( buf, 0, 1);
            entrada.skip(((char)(buf[0]+256) & 0xff)*3);
          break;
          
          case 52: // Emulation Info (34)
            entrada.skip(8);
          break;
          
          // The 10-character identifier is skipped, then a 4-byte length of data.
          case 53: // Custom Info Block (35)
              entrada.skip(10);
              entrada.read(buf, 0, 1);
              tam_cabeza=(char)(buf[0]+256) & 0xff;
              entrada.read(buf, 0, 1);
              tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<8);
              entrada.read(buf, 0, 1);
              tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<16);
              entrada.read(buf, 0, 1);
              tam_cabeza|=(((char)(buf[0]+256) & 0xff)<<24);
              entrada.skip(tam_cabeza);
          break;
          
          // The type byte is skipped, then a 3-byte length.
          case 64: // Snapshot Block (ID 40)
            entrada.skip(1);
            entrada.read(buf, 0, 1);
            longitud=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.skip(longitud);
          break;
        
          // Glue block: 6 signature bytes, the end byte and 2 version bytes make the 9 skipped;
          // unlike leer_TZX, no new node is started.
          case 90: // Glue Block (ID 5A). Inicio y Final de un .TZX.
            entrada.skip(9);
          break;
        
          // As in leer_TZX, an unknown ID is skipped by a 4-byte length and then ends the walk.
          default: // No definidos o desconocidos.
            entrada.read(buf, 0, 1);
            longitud=(char)(buf[0]+256) & 0xff;
            entrada.read(buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<8);
            entrada.read(buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<16);
            entrada.read(buf, 0, 1);
            longitud|=(((char)(buf[0]+256) & 0xff)<<24);
            entrada.skip(longitud);
          return;
        }
      }
    }catch(Exception z){}
    return;
  }
  


 
}
