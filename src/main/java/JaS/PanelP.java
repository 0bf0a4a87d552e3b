/*
 * Builds the emulator's main panel and connects the Swing controls to the Spectrum_2 machine elS,
 * which runs on its own thread el_S. jbInit lays out the menus, toolbar and tape status labels
 * with absolute bounds and attaches each menu item and button to a handler here; the menu and
 * toolbar entries for Run, Pause and Reset share the same handlers. Many handlers call
 * elS.parar(true), open a dialog or do file work, and then call Run_actionPerformed(null) when the
 * Pause button is enabled, so that button's state records whether the machine should be running.
 * set_hard must run before foco, the keyboard map and the memory tool, because it creates the
 * objects they use, and the debugger stepping methods need Debug, which only Deb_actionPerformed
 * sets. Reset and BASIC loading both replace el_S with a fresh thread that is not yet started, and
 * Run_actionPerformed starts it later.
 */
package JaS;

import BasicParser.BasicParser_2;
import BasicParser.ParseException;

import Spectrum.Memoria;
import Spectrum.Spectrum_2;
import Spectrum.ULA;
import Spectrum.z80;

import Utilidades.Abrir;
import Utilidades.Ayuda;
import Utilidades.Debugger;
import Utilidades.GIFEncoder;
import Utilidades.Gestion_Cinta;
import Utilidades.Redefine;
import Utilidades.pokeM;
import Utilidades.teclado;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * <p>Pantalla del Emulador.</p>
 * <p>Contiene el Spectrum y los controles de Velocidad e interfaz. Crea todos los objetos.</p>
 */
public class PanelP extends JPanel {
    /**
     * The machine this panel controls; every handler reaches memory, ULA, tape and processor state
     * through it.
     */
    private Spectrum_2 elS;
    /**
     * Thread that runs elS. A Java Thread can be started only once, so Reset_actionPerformed and
     * Carga_BASIC_actionPerformed stop it and put a new one here, and Run_actionPerformed starts
     * whichever instance is current when it is not alive.
     */
    private Thread el_S;

    /**
     * Assigned only in Deb_actionPerformed, with a new Debugger on each open; paso, corre and
     * corre_hasta call it, so the debugger must have been opened first.
     */
    private Debugger Debug;
    /**
     * el_Teclado and el_Poke are created in set_hard, not in the constructor, so foco and their
     * menu handlers depend on set_hard having run.
     */
    private teclado el_Teclado;
    private pokeM el_Poke;
    /**
     * Created by the first snapshot or tape menu action and then reused for both; filtro switches
     * it between the two kinds of file.
     */
    private Abrir carga;
    /**
     * Tape manager dialog, built together with the panel and refilled with Ficha each time the
     * tape management item opens it.
     */
    private Gestion_Cinta elL = new Gestion_Cinta(this);
    /**
     * Built on the first BASIC text load; later loads go through the static ReInit instead of a
     * new instance.
     */
    private BasicParser_2 parser;
    private PFrame elF;
    /**
     * The model and options dialogs are created in jbInit after the menus and kept for the life of
     * the panel.
     */
    private Modelo mod;
    private Opciones panelO;

    private JPanel panelE = new JPanel();
    private JButton Run = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JButton Reset = new JButton();
    private JToolBar Herramientas = new JToolBar();
    private JButton Pause = new JButton();
    private Border border2;
    private JLabel logo;

    private JMenuItem poke = new JMenuItem();
    private JMenuItem tutorial = new JMenuItem();
    private JMenuItem cargaSNA = new JMenuItem();
    private JMenuItem guardaSNA = new JMenuItem();
    private JMenuItem inCinta = new JMenuItem();
    private JMenuItem outCinta = new JMenuItem();
    private JMenuItem verCinta = new JMenuItem();
    private JMenuItem playCinta = new JMenuItem();
    private JMenuItem pararCinta = new JMenuItem();
    private JMenuItem pausaCinta = new JMenuItem();
    private JMenuItem menuDebug = new JMenuItem();
    private JMenu menuSNA = new JMenu();
    private JMenu menuCinta = new JMenu();
    private JMenu menuHerr = new JMenu();
    private JMenu menuAyuda = new JMenu();
    private JMenuBar MenuP = new JMenuBar();
    private JMenuItem acerca = new JMenuItem();
    private JMenuItem teclas = new JMenuItem();
    private JMenuItem GIF = new JMenuItem();
    private Border border3;
    private JMenu menuEmu = new JMenu();
    private JMenuItem menuRun = new JMenuItem();
    private JMenuItem menuPause = new JMenuItem();
    private JMenuItem menuReset = new JMenuItem();
    private JMenuItem menuOpciones = new JMenuItem();
    private JMenuItem menuModelo = new JMenuItem();
    private JMenuItem menuSalir = new JMenuItem();
    private JMenuItem redef = new JMenuItem();
    /**
     * Speed bar with range 0 to 175; velocidad writes its value and percentage text while the bar
     * is enabled, and a click on the bar toggles that.
     */
    private JProgressBar Velocidad = new JProgressBar(0, 175);
    private JMenuItem BASIC = new JMenuItem();
    private JMenuItem Carga_BASIC = new JMenuItem();
    /**
     * Tape indicator: foco enables the icon and fills the message while a tape is present, and
     * clears both when there is none.
     */
    private JLabel icono_cinta = new JLabel();
    private JLabel mensa_cinta = new JLabel();
    /**
     * Logo image, scaled in jbInit and shown on panelE until the first run or a change of scale
     * removes it.
     */
    private Image img;

    /**
     * <p>Constructor y constructor por defecto.</p>
     * @param elF PFrame de la aplicación.
     */
    public PanelP(PFrame elF) {
        // Key, window and mouse events are enabled on the panel itself before any listener is
        // attached.
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);

//		carga Panel Principal
        this.elF = elF;
        try {
            // Builds the whole panel and creates the machine, its thread and the model and options
            // dialogs; an exception here leaves the panel only partly built.
            jbInit();
        } catch (Exception e) {
        }
    }

    /**
     * <p>Función de inicialización.</p>
     * <p>Se colocan los objetos y se cargan todas las imágenes.</p>
     */
    private void jbInit() throws Exception {
        border3 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134));
        this.setBackground(Color.lightGray);
        this.setSize(new Dimension(323, 400));
        this.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                this_focusLost(e);
            }
        });
        // Null layout: every child gets explicit bounds, and radio to radio4 move those bounds
        // when the scale changes.
        this.setLayout(null);
        Reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Reset_actionPerformed(e);
            }
        });
        Reset.setText("Reset");
        // Button and menu icons are read as classpath resources under /Gifs.
        Reset.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Reset.class")));
        // The buttons and the toolbar do not take focus when clicked, so keyboard focus stays on
        // the panel, whose key listener from set_hard feeds the ULA.
        Reset.setRequestFocusEnabled(false);
        Herramientas.setBackground(Color.lightGray);
        Herramientas.setRequestFocusEnabled(false);
        panelE.setBackground(Color.lightGray);
        Run.setRequestFocusEnabled(false);
        Pause.setRequestFocusEnabled(false);
        panelE.setLayout(null);
        Herramientas.setBounds(new Rectangle(0, 257, 310, 50));
        Herramientas.setBorder(border3);
        icono_cinta.setBounds(new Rectangle(10, 360, 44, 30));
        icono_cinta.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Cinta.class")));
        icono_cinta.setEnabled(false);
        mensa_cinta.setBounds(new Rectangle(70, 360, 350, 30));
        mensa_cinta.setFont(new java.awt.Font("Serif", Font.BOLD, 20));
        Pause.setText("Pause");
        // Pause starts disabled and Run enabled; this pair is the running or held state that other
        // handlers read back through Pause.isEnabled().
        Pause.setEnabled(false);
        Pause.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Pause.class")));
        Pause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Pause_actionPerformed(e);
            }
        });
        Run.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Run_actionPerformed(e);
            }
        });
        Run.setText("Run");
        Run.setEnabled(true);
        Run.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Play.class")));
        poke.setText("Acceso Memoria");
        poke.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poke_actionPerformed(e);
            }
        });
        tutorial.setText("Ayuda");
        tutorial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tutorial_actionPerformed(e);
            }
        });
        cargaSNA.setText("Cargar Snapshot");
        cargaSNA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cargaSNA_actionPerformed(e);
            }
        });
        guardaSNA.setText("Guardar Snapshot");
        guardaSNA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guardaSNA_actionPerformed(e);
            }
        });
        inCinta.setText("Introducir Cinta");
        inCinta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                inCinta_actionPerformed(e);
            }
        });
        outCinta.setText("Extraer Cinta");
        outCinta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                outCinta_actionPerformed(e);
            }
        });
        verCinta.setText("Gestión Cinta");
        verCinta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                verCinta_actionPerformed(e);
            }
        });

        playCinta.setText("Reproducir Cinta");
        playCinta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                playCinta_actionPerformed(e);
            }
        });


        pararCinta.setText("Parar Cinta");
        pararCinta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pararCinta_actionPerformed(e);
            }
        });
        pausaCinta.setText("Pausa Cinta");
        pausaCinta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pausaCinta_actionPerformed(e);
            }
        });
        menuDebug.setText("Debugger");
        menuDebug.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuDebug_actionPerformed(e);
            }
        });
        menuSNA.setBorder(null);
        menuSNA.setText("Snapshot");
        menuCinta.setBorder(null);
        menuCinta.setText("Cinta");
        menuHerr.setBorder(null);
        menuHerr.setText("Herramientas");
        menuAyuda.setBorder(null);
        menuAyuda.setText("Ayuda");
        acerca.setText("Acerca de...");
        acerca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                acerca_actionPerformed(e);
            }
        });
        teclas.setText("Mapa Teclado");
        teclas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                teclas_actionPerformed(e);
            }
        });
        GIF.setText("Capturar Pantalla");
        GIF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                GIF_actionPerformed(e);
            }
        });
        menuEmu.setBackground(Color.lightGray);
        menuEmu.setBorder(null);
        menuEmu.setText("Emulador");
        menuRun.setText("Run");
        menuRun.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Play.class")));
        // Menu Run, Pause and Reset call the same handlers as the toolbar buttons, so both routes
        // change the same button states.
        menuRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Run_actionPerformed(e);
            }
        });
        menuPause.setText("Pause");
        menuPause.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Pause.class")));
        menuPause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Pause_actionPerformed(e);
            }
        });
        menuReset.setText("Reset");
        menuReset.setIcon(new ImageIcon(PanelP.class.getResource("/Gifs/Reset.class")));
        menuReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Reset_actionPerformed(e);
            }
        });
        menuOpciones.setText("Opciones");
        menuOpciones.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Opciones_actionPerformed(e);
            }
        });
        menuModelo.setText("Modelo");
        menuModelo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Modelo_actionPerformed(e);
            }
        });
        menuSalir.setText("Salir");
        menuSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Salir_actionPerformed(e);
            }
        });
        redef.setText("Redefinir Tecla");
        redef.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                redef_actionPerformed(e);
            }
        });
        Velocidad.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                Velocidad_mouseClicked(e);
            }
        });
        BASIC.setText("Grabar Programa BASIC a fichero");
        BASIC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BASIC_actionPerformed(e);
            }
        });
        Carga_BASIC.setText("Cargar Programa BASIC desde fichero");
        Carga_BASIC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Carga_BASIC_actionPerformed(e);
            }
        });
        panelE.add(Herramientas, null);
        panelE.add(icono_cinta, null);
        panelE.add(mensa_cinta, null);
        Herramientas.addSeparator(new Dimension(5, 10));
        Herramientas.add(Run, null);
        Herramientas.addSeparator(new Dimension(5, 10));
        Herramientas.add(Pause, null);
        Herramientas.addSeparator(new Dimension(5, 10));
        Herramientas.add(Reset, null);
        Herramientas.addSeparator(new Dimension(5, 10));
        Velocidad.setMaximumSize(new Dimension(125, 25));
        Herramientas.add(Velocidad, null);
        Herramientas.addSeparator(new Dimension(5, 10));
        Herramientas.setFloatable(false);
        menuSNA.addSeparator();
        menuSNA.add(cargaSNA);
        menuSNA.addSeparator();
        menuSNA.add(guardaSNA);
        menuSNA.setBackground(Color.lightGray);
        menuCinta.addSeparator();
        menuCinta.add(inCinta);
        menuCinta.addSeparator();
        menuCinta.add(outCinta);
        menuCinta.addSeparator();
        menuCinta.add(verCinta);
        menuCinta.addSeparator();
        menuCinta.add(playCinta);
        menuCinta.addSeparator();
        menuCinta.add(pararCinta);
        menuCinta.addSeparator();
        menuCinta.add(pausaCinta);
        menuCinta.setBackground(Color.lightGray);
        menuHerr.addSeparator();
        menuHerr.add(menuDebug);
        menuHerr.addSeparator();
        menuHerr.add(poke);
        menuHerr.addSeparator();
        menuHerr.add(GIF);
        menuHerr.addSeparator();
        menuHerr.add(teclas);
        menuHerr.addSeparator();
        menuHerr.add(redef);
        menuHerr.addSeparator();
        menuHerr.setBackground(Color.lightGray);
        menuAyuda.addSeparator();
        menuAyuda.add(tutorial);
        menuAyuda.addSeparator();
        menuAyuda.add(acerca);
        menuAyuda.setBackground(Color.lightGray);
        MenuP.add(menuEmu);
        MenuP.add(menuSNA);
        MenuP.add(menuCinta);
        MenuP.add(menuHerr);
        MenuP.add(menuAyuda);
        MenuP.setBackground(Color.lightGray);
        // The menu bar is an ordinary child of the panel with fixed bounds, which is why panelE
        // starts at y 30, just below it.
        MenuP.setBounds(new Rectangle(0, 0, 1200, 30));
        this.add(MenuP, null);
        menuEmu.addSeparator();
        menuEmu.add(menuRun);
        menuEmu.addSeparator();
        menuEmu.add(menuPause);
        menuEmu.addSeparator();
        menuEmu.add(menuReset);
        menuEmu.addSeparator();
        menuEmu.add(menuOpciones);
        menuEmu.addSeparator();
        menuEmu.add(menuModelo);
        menuEmu.addSeparator();
        menuEmu.add(menuSalir);
//		Declara lo inicializado y crea nuevos objetos. 
        mod = new Modelo(this);
        elS = new Spectrum_2(this);
        el_S = new Thread(elS, "Spectrum");
        panelO = new Opciones(this);
        menuHerr.add(BASIC);
        menuHerr.addSeparator();
        menuHerr.add(Carga_BASIC);
//		Añade los objetos principales. 
        panelE.setBounds(new Rectangle(2, 30, 1188, 1035));
        this.add(panelE, null);
        panelE.setBackground(Color.lightGray);
        panelE.repaint();

//		recoge logo JaS
        URL ur = JaSFrame.class.getResource("/Gifs/JaSLogoG.class");
        img = Toolkit.getDefaultToolkit().getImage(ur);

//		actualiza GUI
        img = img.getScaledInstance(650, 650, Image.SCALE_SMOOTH);
        logo = new JLabel(new ImageIcon(img.getScaledInstance(350, 350, Image.SCALE_FAST)));
        logo.setBounds(121, 57, 350, 350);
        panelE.add(logo, null);
    }

    /**
     * <p>Función Salir.</p>
     * <p>Finaliza la ejecución del procesador y las condiciones del Sonido y posteriormente destruye la ventana.</p>
     * @param e Evento ((ActionEvent) function)
     */
    public void Salir_actionPerformed(ActionEvent e) {
        // The machine, its thread and the sound are shut down through fin before the frame is
        // asked to close.
        fin();
        elF.Salir(); //destruye
    }

    /**
     * <p>Función fin.</p>
     * <p>Finaliza la ejecución del procesador y el Sonido.</p>
     */
    public void fin() {
        try {
            // The machine is held with parar(true) before its thread is stopped, and the ULA's fin
            // runs last; any exception is ignored so that exit still goes on.
            elS.parar(true);
            el_S.stop();
            elS.elULA().fin();
        } catch (Exception e) {
        }
    }

    /**
     * <p>Devuelve la Memoria del Spectrum.</p>
     * @return Memoria.
     */
    public Memoria laMemoria() {
        return elS.laMemoria();
    }

    /**
     * <p>Devuelve la ULA del Spectrum.</p>
     * @return ULA.
     */
    public ULA el_ULA() {
        return elS.elULA();
    }

    /**
     * <p>Habilita la ventana PFrame y, si estaba corriendo el Spectrum, continua su ejecución.</p>
     */
    public void enable_Frame() {
        // Undoes what the tool handlers do to the frame (hidden or disabled). Because an enabled
        // Pause means the machine was left running, it resumes it; after a Reset made while the
        // frame was disabled, this is what starts the new thread.
        elF.setVisible(true);
        elF.setEnabled(true);
        if (Pause.isEnabled()) Run_actionPerformed(null);
    }

    /**
     * <p>Inicializaciones de objetos y de Spectrum.</p>
     */
    public void set_hard() {
        // The ULA object is the key listener, so key presses on the focused panel go straight to
        // it; requestFocus and grabFocus follow so that the panel owns focus before the user
        // types.
        addKeyListener(elS.elULA()); //añade KeyListener	
        requestFocus();
        grabFocus();
        // Starts with carga_48("48"), the same load that Reset uses for model code 0 and for
        // unknown codes.
        elS.laMemoria().carga_48("48"); //Carga Modelo

        el_Teclado = new teclado(elS.elULA());
        el_Poke = new pokeM(this);
        // Default display scale 2; radio, radio2, radio3 and radio4 later set scales 1 to 4.
        elS.elULA().set_escala(2); //Escala por defecto
        // If sound cannot be set up, the options panel is told to drop sound and an error is
        // shown, but set-up still completes.
        try {
            elS.elULA().set_sonido(); //Carga Sonido
        } catch (Exception excs) {
            panelO.no_sonido();
            new Error_S(elF, "El dispositivo de audio no es accesible.").setVisible(true);
        }
    }

    /**
     * <p>Ejecuta un paso del Spectrum.</p>
     * <p>Utilizada por el Debugger. Si se está ejecutando el Debugger actualiza los datos.</p>
     */
    public void paso() {
        // One step of elS, then the debugger view is refreshed with the new PC and processor
        // state.
        elS.paso();
        Debug.setMem(elS.PC(), elS.Pro());
    }

    /**
     * <p>Hace continuar la ejecución del Spectrum sin Pausas.</p>
     * <p>Utilizada por el Debugger. Permite poner varios Breakpoints. Si se está ejecutando el Debugger actualiza los datos.</p>
     */
    public void corre(int pasos, Vector PCs) {
        // Two modes: a nonzero pasos runs exactly that many steps; otherwise a non-empty PCs list
        // of address strings serves as breakpoints. With pasos 0 and an empty list, or with a
        // negative pasos, nothing runs and only the view is refreshed.
        if (pasos != 0) {
            for (int i = 0; i < pasos; i++) {
                elS.paso();
            }
        } else if (PCs.size() > 0) {
            boolean encontrado = false;
            boolean fin = false;
            int cont = 0;
            // A step always runs before the first check, so a breakpoint at the current PC is not
            // matched at once; the run ends at a matching PC or after 100000 steps, whichever
            // comes first.
            while (!fin) {
                cont++;
                elS.paso();
                int dir = elS.PC();
                // Each entry is upper-cased, converted with Debug.hex_to_int and compared with the
                // PC after the step; the scan stops at the first match.
                for (int aux = 0; aux < PCs.size() && encontrado == false; aux++) {
                    String auxd = (String) PCs.elementAt(aux);
                    if (Debug.hex_to_int(auxd.toUpperCase()) == dir) encontrado = true;
                }
                if (encontrado == true || cont == 100000) fin = true;
            }
        }
        Debug.setMem(elS.PC(), elS.Pro());
    }

    /**
     * <p>Hace continuar la ejecución hasta un PC.</p>
     * <p>Utilizada por el Debugger. Si se está ejecutando el Debugger actualiza los datos.</p>
     */
    public void corre_hasta(int dir) {
        try {
            int cont = 0;
            // The check comes before each step, so if PC already equals dir nothing runs; the
            // 100000 cap makes an address that is never reached still return.
            while (elS.Pro().PC() != dir && cont < 100000) {
                elS.paso();
                // Yielding between steps lets other threads run during a long loop.
                Thread.yield();
                cont++;
            }
        } catch (Exception excS) {
        }
        // The view is refreshed even when a step threw and the loop was cut short.
        Debug.setMem(elS.PC(), elS.Pro());
    }

    /**
     * <p>Crea, si es necesario, los buffers para las imagenes y solicita su repintado.</p>
     */
    public void redibuja() {
        // Hands the ULA a 256 by 192 image, a 296 by 232 one (40 pixels larger each way), panelE's
        // current Graphics and the frame; createImage returns null while panelE is not
        // displayable, so this needs panelE to be shown.
        elS.elULA().setI(panelE.createImage(256, 192), panelE.getGraphics(), panelE.createImage(296, 232), elF);
    }

    /**
     * <p>Actualiza las situaciones de los botones y componentes.</p>
     * <p>Actualiza el Teclado.</p>
     */
    public void foco() {
        // Reclaims focus under the same frame-enabled rule as a focus loss, and refreshes the
        // keyboard map window only while it is visible.
        this_focusLost(null);
        if (el_Teclado.isVisible()) el_Teclado.actualiza(elS.elULA(), elS.laMemoria());
        // With a tape present the message shows its playing or paused state, block number and
        // code, as in "Playing Bloque 3: " followed by code_bloque(); with none the icon is greyed
        // and the text cleared.
        if (elS.elULA().la_Cinta().existe()) {
            icono_cinta.setEnabled(true);
            if (elS.elULA().la_Cinta().playin())
                mensa_cinta.setText("Playing Bloque " + elS.elULA().la_Cinta().bloque() + ": " + elS.elULA().la_Cinta().code_bloque());
            else
                mensa_cinta.setText("Pause Bloque " + elS.elULA().la_Cinta().bloque() + ": " + elS.elULA().la_Cinta().code_bloque());
        } else {
            icono_cinta.setEnabled(false);
            mensa_cinta.setText("");
        }
    }

    /**
     * <p>Actualiza el valor de Velocidad.</p>
     * <p>Ajusta el porcentaje mostrado y el valor de la Barra de Progresión.</p>
     * @param vel Velocidad.
     */
    public void velocidad(int vel) {
        // Updates are ignored while the bar is disabled or vel is negative. With vel 120 the bar
        // sits at 120 of its 175 range and reads "120 %"; a larger value is clamped by the bar's
        // model, but the text still shows the full number.
        if (Velocidad.isEnabled() && vel >= 0) {
            Velocidad.setValue(vel);
            Velocidad.setString(Integer.toString(vel) + " %");
            Velocidad.setStringPainted(true);
        }
    }
        /*muestra un filtro con snapshots*/

    private void cargaSNA_actionPerformed(ActionEvent e) {
        // Holds the machine, then shows the shared Abrir dialog with the SNA, z80 and ZIP filter
        // and all three flags false, while the main frame is hidden.
        elS.parar(true);
        ExampleFileFilter snap = new ExampleFileFilter(new String[]{"SNA", "z80", "ZIP"}, "Snapshots");
        if (carga == null)
            carga = new Abrir(this);
        carga.filtro(snap, false, false, false);
        elF.setVisible(false);
        carga.setVisible(true);
    }

    /**
     * <p>Carga un Snapshot.</p>
     * <p>Lee el snapshot y activa la ejecución.</p>
     * @param arch Fichero.
     */
    public void cargar_SNA(File arch) {
        try {
            String extension;
            //obtiene la extensión.
            extension = arch.getName().substring(arch.getName().lastIndexOf(".") + 1).toUpperCase();
            if (extension.equals("Z80")) {
                elS.cargarZ80(new FileInputStream(arch)); //carga Z80
            } else if (extension.equals("SNA")) {
                elS.cargarSNAP(new FileInputStream(arch)); //carga SNA
            } else {
                //extrae archivos de ZIP			    
                ZipFile zip = new ZipFile(arch);
                Enumeration z = zip.entries();
                String aux = null;
                try {
                    while (aux == null) {
                        // When the entries run out, nextElement throws and the catch below reports
                        // that the archive holds no snapshot; an error inside the loader itself
                        // ends up in the same catch.
                        aux = z.nextElement().toString();
                        extension = aux.substring(aux.lastIndexOf(".") + 1, aux.length()).toLowerCase();
                        if (extension.equals("sna") || extension.equals("z80")) aux = aux.toString();
                        else aux = null;
                    }
                    if (extension.equals("sna")) elS.cargarSNAP(zip.getInputStream(zip.getEntry(aux)));
                    if (extension.equals("z80")) elS.cargarZ80(zip.getInputStream(zip.getEntry(aux)));
                } catch (Exception excZ) {
                    new Error_S(elF, "El fichero \".zip\" no contiene ningún snapshot.").setVisible(true);
                }
                // The archive is closed whichever way the inner try ends, since that try catches
                // every exception.
                zip.close();
            }
        } catch (Exception excS) {
            // Any other failure, such as an unreadable file or an invalid ZIP, shows the general
            // load error.
            new Error_S(elF, "Ocurrió un error durante la carga.").setVisible(true);
        }
        // Resumes only when Pause is enabled, the state left by a machine that was running.
        if (Pause.isEnabled()) Run_actionPerformed(null);
    }

    private void guardaSNA_actionPerformed(ActionEvent e) {	// Detiene la ejecución
        elS.parar(true);
        // Guarda el archivo mediante selector
        JFileChooser selArch = new JFileChooser();
        // Only the SNA filter is offered, and the chosen path goes to guardarSNAP unchanged, with
        // no extension added.
        selArch.removeChoosableFileFilter(selArch.getAcceptAllFileFilter());
        ExampleFileFilter snap = new ExampleFileFilter(new String[]{"SNA"}, "Snapshots");
        selArch.setFileFilter(snap);
        selArch.setCurrentDirectory(new File(".\\"));
        // The frame is hidden while the modal save dialog is open and shown again when it returns,
        // whatever the answer.
        elF.setVisible(false);
        int estado = selArch.showSaveDialog(this);
        elF.setVisible(true);
        // Cancelling skips the save, but the resume check below still runs.
        if (estado == JFileChooser.APPROVE_OPTION) {
            try {
                File elA = selArch.getSelectedFile();
                elS.guardarSNAP(elA.getAbsolutePath());
            } catch (Exception excS) {
                new Error_S(elF, "Ocurrió un error y no se pudo guardar el snapshot.").setVisible(true);
            }
        }

        if (Pause.isEnabled()) Run_actionPerformed(null);
    }

    private void inCinta_actionPerformed(ActionEvent e) {
        elS.parar(true);
        // Uses the same dialog as snapshots, with the TAP, TZX and ZIP filter, the flag true and
        // the tape's current cargaR and playAuto values.
        ExampleFileFilter snap = new ExampleFileFilter(new String[]{"TAP", "TZX", "ZIP"}, "Cintas");
        if (carga == null)
            carga = new Abrir(this);
        carga.filtro(snap, true, elS.elULA().la_Cinta().cargaR(), elS.elULA().la_Cinta().playAuto());
        elF.setVisible(false);
        carga.setVisible(true);
    }

    /**
     * <p>Carga cinta o ZIP con cinta.</p>
     * @param arch Fichero.
     */
    public void cargar_Cinta(File arch, int playA) {
        try {
            // playA goes to the tape's cargar together with the absolute path; a failure becomes
            // an error dialog, and the machine resumes afterwards if it was running.
            elS.elULA().la_Cinta().cargar(arch.getAbsolutePath(), playA);
        } catch (Exception excS) {
            new Error_S(elF, "Ocurrió un error durante la carga.").setVisible(true);
        }
        if (Pause.isEnabled()) Run_actionPerformed(null);
    }

    private void outCinta_actionPerformed(ActionEvent e) {
        // Closes the tape without holding the machine or changing the buttons.
        elS.elULA().la_Cinta().cerrar();
    }

    private void verCinta_actionPerformed(ActionEvent e) {
        // Holds the machine, refreshes the tape manager with Ficha and shows it over a disabled
        // frame; nothing here resumes the machine.
        elS.parar(true);
        elL.Ficha();
        elF.setEnabled(false);
        elL.setVisible(true);
    }

    private void Pause_actionPerformed(ActionEvent e) {
        // Acts only while the thread is alive, so before the first Run the buttons stay as they
        // are.
        if (el_S.isAlive()) {
            elS.parar(true);
            Pause.setEnabled(false);
            Run.setEnabled(true);
        }
    }

    /**
     * <p>Activa la ejecución.</p>
     * <p>Activa la ejecución del Spectrum.</p>
     * @param e Evento.
     */
    public void Run_actionPerformed(ActionEvent e) {
        // On the first run, or the first after Reset or BASIC loading replaced el_S, the logo is
        // removed and the new thread started; otherwise the live thread is released with
        // parar(false). In both cases the buttons flip to Pause on and Run off.
        if (!el_S.isAlive()) {
            panelE.remove(logo);
            el_S.start();
        } else elS.parar(false);
        Pause.setEnabled(true);
        Run.setEnabled(false);
    }


    /**
     * <p>Abre panel de Opciones.</p>
     * @param e Evento.
     */
    public void Opciones_actionPerformed(ActionEvent e) {	
        // Holds the machine and hides the frame while the options panel is shown; nothing here
        // resumes it.
        elS.parar(true);
        elF.setVisible(false);
        panelO.setVisible(true);
    }


    /**
     * <p>Abre panel de Selección de Modelo.</p>
     * @param e Evento.
     */
    public void Modelo_actionPerformed(ActionEvent e) {	
        // Holds the machine, disables the frame, and has the model dialog refresh through modelo()
        // before it is shown.
        elS.parar(true);
        elF.setEnabled(false);
        mod.modelo();
        mod.setVisible(true);
    }

    /**
     * <p>Función Reset.</p>
     * <p>Carga un modelo para el Spectrum y reinicia.</p>
     * <p>Mantiene la ejecución activa.</p>
     * @param e Evento.
     */
    public void Reset_actionPerformed(ActionEvent e) {	
        // The old thread is stopped and replaced before the model is reloaded, because a stopped
        // Thread cannot be started again; the tape is suspended as part of the reset.
        el_S.stop();
        elS.reset();
        el_S = new Thread(elS, "Spectrum");
        elS.elULA().la_Cinta().suspend();
        // The model code from memory chooses the load and frame timing: codes 0 to 2 use carga_48
        // with frame_48, 3 to 9 use carga_128 with frame_128, 10 uses carga_128 with frame_48, and
        // any other code falls back to the same as 0.
        switch (elS.laMemoria().modelo()) {
            case 0: //Modelo 48K
                elS.laMemoria().carga_48("48");
                elS.set_frame(z80.frame_48);
                break;
            case 1: //Modelo 48K+
                elS.laMemoria().carga_48("48+");
                elS.set_frame(z80.frame_48);
                break;
            case 2: //Modelo Inves
                elS.laMemoria().carga_48("Inves");
                elS.set_frame(z80.frame_48);
                break;
            case 3: //Modelo 128K
                elS.laMemoria().carga_128("128");
                elS.set_frame(z80.frame_128);
                break;
            case 4: //Modelo 128K+
                elS.laMemoria().carga_128("128+");
                elS.set_frame(z80.frame_128);
                break;
            case 5: //Modelo +2
                elS.laMemoria().carga_128("+2");
                elS.set_frame(z80.frame_128);
                break;
            case 6: //Modelo +2e
                elS.laMemoria().carga_128("+2e");
                elS.set_frame(z80.frame_128);
                break;
            case 7: //Modelo +2f
                elS.laMemoria().carga_128("+2f");
                elS.set_frame(z80.frame_128);
                break;
            case 8: //Modelo Pentagon
                elS.laMemoria().carga_128("Pentagon");
                elS.set_frame(z80.frame_128);
                break;
            case 9: //Modelo Pentagon ShadowPanic
                elS.laMemoria().carga_128("Penta_sp");
                elS.set_frame(z80.frame_128);
                break;
            case 10: //Modelo 48KMod
                elS.laMemoria().carga_128("48mod");
                elS.set_frame(z80.frame_48);
                break;
            default: //Modelo 48K
                elS.laMemoria().carga_48("48");
                elS.set_frame(z80.frame_48);
                break;
        }
        // Restarts only when the machine was running and the frame is enabled; if a Reset comes
        // while a dialog has the frame disabled, Pause stays enabled and enable_Frame starts the
        // new thread later.
        if (Pause.isEnabled() && elF.isEnabled()) Run_actionPerformed(null);
    }


    /**
     * Also called directly by foco, with a null event.
     */
    public void this_focusLost(FocusEvent e) {
        // Focus is taken back only while the frame is enabled, so a tool window that disables it
        // keeps its keys. This keeps key input going to the ULA listener added in set_hard.
        if (Reset.isEnabled() && elF.isEnabled()) grabFocus(); //recupera el foco.
    }

    /**
     * <p>Devuelve la PFrame.</p>
     * @return PFrame.
     */
    public PFrame elF() {
        return elF;
    }

    /**
     * <p>Abre el Debugger.</p>
     * <p>Para la ejecución si está corriendo.</p>
     * @param e Evento.
     */
    private void Deb_actionPerformed(ActionEvent e) {
        // A new Debugger replaces any earlier one in Debug, and it receives the current PC and
        // processor state before it is shown over a disabled frame.
        elS.parar(true);
        Debug = new Debugger(this);
        Debug.setMem(elS.PC(), elS.Pro());
        elF.setEnabled(false);
        Debug.setVisible(true);
    }

    /**
     * <p>Indica la seguridad de las modificaciones.</p>
     * @param sal Salvar antes.
     */
    public void poke(boolean sal) {	// Selecciona la seguridad de los cambios
        // Passes the save-before-change choice straight to the options panel.
        panelO.poke(sal);
    }

    /**
     * <p>Cambia la escala a 1.</p>
     */
    public void radio() {				//tamaño 
        // Scale 1 layout: a panel of 301 by 350 with the toolbar at y 237 and the tape row at y
        // 290, after which tam resizes the frame to match.
        this.setSize(301, 350);
        Herramientas.setBounds(new Rectangle(0, 237, 290, 50));
        icono_cinta.setBounds(new Rectangle(10, 290, 44, 30));
        mensa_cinta.setBounds(new Rectangle(70, 290, 350, 30));
        elS.elULA().set_escala(1);
        elF.tam(this.getWidth(), this.getHeight());
        // The ULA then draws through a Graphics of the resized panel, into new images that the
        // whole screen is painted into at once (a paused machine too); set_escala marks it again
        // so that a running machine draws it as soon as the window shows.
        redibuja();
        elS.elULA().paint();
        elS.elULA().set_escala(1);
        panelE.remove(logo);
    }

    /**
     * <p>Cambia la escala a 2.</p>
     */
    public void radio2() {
        // Scale 2 layout, 600 by 585; unlike the other three scale methods, this one leaves the
        // logo on panelE.
        this.setSize(600, 585);
        Herramientas.setBounds(new Rectangle(0, 470, 590, 50));
        icono_cinta.setBounds(new Rectangle(10, 525, 44, 30));
        mensa_cinta.setBounds(new Rectangle(70, 525, 350, 30));
        elS.elULA().set_escala(2);
        elF.tam(this.getWidth(), this.getHeight());
        redibuja();
        elS.elULA().paint();
        elS.elULA().set_escala(2);
    }

    /**
     * <p>Cambia la escala a 3.</p>
     */
    public void radio3() {
        // Scale 3 layout, 893 by 815, with the same sequence of calls as radio.
        this.setSize(893, 815);
        Herramientas.setBounds(new Rectangle(0, 702, 880, 50));
        icono_cinta.setBounds(new Rectangle(10, 755, 44, 30));
        mensa_cinta.setBounds(new Rectangle(70, 755, 350, 30));
        elS.elULA().set_escala(3);
        elF.tam(this.getWidth(), this.getHeight());
        redibuja();
        elS.elULA().paint();
        elS.elULA().set_escala(3);
        panelE.remove(logo);
    }

    /**
     * <p>Cambia la escala a 4.</p>
     */
    public void radio4() {
        // Scale 4 layout, 1189 by 1050, the largest one; panelE's fixed 1188 by 1035 bounds from
        // jbInit hold its toolbar and tape row.
        this.setSize(1189, 1050);
        Herramientas.setBounds(new Rectangle(0, 935, 1180, 50));
        icono_cinta.setBounds(new Rectangle(10, 990, 44, 30));
        mensa_cinta.setBounds(new Rectangle(70, 990, 350, 30));
        elS.elULA().set_escala(4);
        elF.tam(this.getWidth(), this.getHeight());
        redibuja();
        elS.elULA().paint();
        elS.elULA().set_escala(4);
        panelE.remove(logo);
    }

    /**
     * <p>Configura el carga de cintas.</p>
     */
    public void cargar(boolean car, boolean con) {
        // Forwards the two tape loading flags to the options panel.
        panelO.cargar(car, con);
    }

    private void tutorial_actionPerformed(ActionEvent e) {
        // Holds the machine and disables the frame, then opens the help at a chapter chosen from
        // the bytes in memory.
        elS.parar(true);
        elF.setEnabled(false);
        // busca el primer token (>= 165) en la línea en edición
        int pro = elS.laMemoria().leeW(23641);
        int fin = elS.laMemoria().leeW(23643);
        int i = 0;
        int j = pro;
        while (i == 0 && j < fin) {
            int x = elS.laMemoria().leeB(j);
            if (x >= 0xA5) i = x;
            j++;
        }
        String capitulo = "Índice";
        // capítulo de la ayuda según el token encontrado
        switch (i) {
            case 0:
                capitulo = "Índice";
                break;
            case 165:
            case 249:
                capitulo = "Chapter_11";
                break;
            case 166:
            case 242:
                capitulo = "Chapter_18";
                break;
            case 167:
            case 178:
            case 179:
            case 180:
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
                capitulo = "Chapter_10";
                break;
            case 168:
            case 174:
            case 176:
            case 177:
            case 186:
            case 187:
            case 188:
            case 189:
            case 193:
            case 206:
                capitulo = "Chapter_9";
                break;
            case 169:
            case 216:
            case 246:
            case 252:
                capitulo = "Chapter_17";
                break;
            case 170:
            case 172:
            case 173:
            case 202:
            case 251:
                capitulo = "Chapter_15";
                break;
            case 171:
            case 217:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 231:
                capitulo = "Chapter_16";
                break;
            case 175:
            case 190:
            case 194:
            case 196:
            case 244:
                capitulo = "Chapter_14";
                break;
            case 191:
            case 223:
                capitulo = "Chapter_23";
                break;
            case 192:
                capitulo = "Chapter_26";
                break;
            case 195:
            case 197:
            case 198:
                capitulo = "Chapter_13";
                break;
            case 199:
            case 200:
            case 201:
            case 203:
            case 226:
            case 250:
                capitulo = "Chapter_3";
                break;
            case 204:
            case 205:
            case 235:
            case 243:
                capitulo = "Chapter_4";
                break;
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
                capitulo = "Chapter_22";
                break;
            case 213:
            case 214:
            case 239:
            case 248:
                capitulo = "Chapter_20";
                break;
            case 215:
                capitulo = "Chapter_19";
                break;
            case 224:
            case 225:
            case 255:
                capitulo = "Chapter_21";
                break;
            case 227:
            case 228:
            case 229:
                capitulo = "Chapter_6";
                break;
            case 230:
            case 232:
            case 234:
            case 236:
            case 238:
            case 240:
            case 241:
            case 245:
            case 247:
                capitulo = "Chapter_2";
                break;
            case 233:
                capitulo = "Chapter_12";
                break;
            case 237:
            case 254:
                capitulo = "Chapter_5";
                break;
            case 253:
                capitulo = "Chapter_24";
                break;
            default:
                capitulo = "Índice";
                break;
        }
        // The machine is left held while the help is open.
        new Ayuda(this, capitulo).setVisible(true);
    } 
    private void teclas_actionPerformed(ActionEvent e) {	// Muestra map teclado
        // Points the keyboard map at the ULA before showing it; the machine keeps running, and
        // el_Teclado must exist from set_hard.
        el_Teclado.set_tool(elS.elULA());
        el_Teclado.setVisible(true);
    } 
    private void poke_actionPerformed(ActionEvent e) {	// Muestra Acceso memoria
        // The memory tool opens with the machine held and the frame disabled.
        elS.parar(true);
        elF.setEnabled(false);
        el_Poke.setVisible(true);
    } 
    private void pararCinta_actionPerformed(ActionEvent e) {
        // The tape transport items call the tape directly, through stop, comienza and suspend,
        // with no change to the machine or the buttons.
        elS.elULA().la_Cinta().stop();
    } 
    private void playCinta_actionPerformed(ActionEvent e) {
        elS.elULA().la_Cinta().comienza();
    } 
    private void pausaCinta_actionPerformed(ActionEvent e) {
        elS.elULA().la_Cinta().suspend();
    } 
    /** click en debugger. Invoca a Deb_actionPerformed*/
    private void menuDebug_actionPerformed(ActionEvent e) {
        this.Deb_actionPerformed(null);
    } 
    /**Guarda en formato GIF la pantalla del Spectrum.*/
    private void GIF_actionPerformed(ActionEvent e) {
        // Holds the machine, then asks for a GIF file, with the frame disabled (not hidden) while
        // the dialog is open.
        elS.parar(true);
        // Muestra el archivo con selector
        JFileChooser selArch = new JFileChooser();
        selArch.removeChoosableFileFilter(selArch.getAcceptAllFileFilter());
        ExampleFileFilter snap = new ExampleFileFilter(new String[]{"GIF"}, "Graphics Interchange Format");
        selArch.setFileFilter(snap);
        selArch.setCurrentDirectory(new File(".\\"));
        elF.setEnabled(false);
        int estado = selArch.showSaveDialog(this);
        elF.setEnabled(true);
        if (estado == JFileChooser.APPROVE_OPTION) {
            try {
                File elA2 = selArch.getSelectedFile();
                String elA3 = elA2.getAbsolutePath();
                // The .gif suffix is checked in any letter case, so "shot.GIF" is kept and "shot"
                // becomes "shot.gif".
                if (!elA3.toLowerCase().endsWith(".gif")) elA3 = elA3.concat(".gif");
                File elA = new File(elA3);
                FileOutputStream stream = new FileOutputStream(elA);
                // The ULA's imagen() is encoded and written to the file stream, which is closed
                // after the write.
                GIFEncoder gi = new GIFEncoder(elS.elULA().imagen());
                gi.Write(stream);
                stream.close();
            } catch (Exception e2) {
                new Error_S(elF, "Ocurrió un error y no se pudo guardar la pantalla.").setVisible(true);
            }
        }
        if (Pause.isEnabled()) Run_actionPerformed(null);
    } 
    /** Redefinir tecla. */
    private void redef_actionPerformed(ActionEvent e) {
        elS.parar(true);
        elF.setEnabled(false);
        new Redefine(this).setVisible(true);
    }

    /** el mouse sobre Velocidad*/
    final void Velocidad_mouseClicked(MouseEvent e) {
        Velocidad.setEnabled(!Velocidad.isEnabled()); //Invierte disponibilidad
        if (Velocidad.isEnabled()) {
            Velocidad.setBackground(Color.lightGray);
        } else {
            Velocidad.setBackground(Color.gray);
            Velocidad.setValue(0);
            Velocidad.setString("100 %");
            Velocidad.setStringPainted(true);
        }
    }
    /**Genera el BASIC y lo envia a fichero.*/
    private void BASIC_actionPerformed(ActionEvent e) {
        int var = elS.laMemoria().leeW(23635);
        // The leeW result is an address, and the two bytes there are combined high byte first:
        // bytes 0x00 and 0x0A give len 10.
        int len = elS.laMemoria().leeB(var) * 256 + elS.laMemoria().leeB(var + 1);
        // Only lengths under 10000 go further; a larger value does nothing, without holding the
        // machine or showing a message.
        if (len < 10000) {
            elS.parar(true);
            // Guarda el archivo con selector
            JFileChooser selArch = new JFileChooser();
            selArch.removeChoosableFileFilter(selArch.getAcceptAllFileFilter());
            ExampleFileFilter snap = new ExampleFileFilter(new String[]{"TXT"}, "Archivo de texto");
            selArch.setFileFilter(snap);
            selArch.setCurrentDirectory(new File(".\\"));
            elF.setEnabled(false);
            int estado = selArch.showSaveDialog(this);
            elF.setEnabled(true);
            if (estado == JFileChooser.APPROVE_OPTION) {
                try {
                    File elA2 = selArch.getSelectedFile();
                    String elA3 = elA2.getAbsolutePath();
                    // .txt is appended unless the name already ends in it, in any letter case.
                    if (!elA3.toLowerCase().endsWith(".txt")) elA3 = elA3.concat(".txt");
                    File elA = new File(elA3);
                    FileOutputStream stream = new FileOutputStream(elA);
                    // escribe_datos receives the address, the stream and len; a negative result
                    // shows the unexpected-sequence error, and the stream is closed whether or not
                    // that happens.
                    int err = elS.laMemoria().escribe_datos(var, stream, len);
                    if (err < 0)
                        new Error_S(elF, "Se encontro una secuencia inesperada y no se guardaran los datos.").setVisible(true);
                    stream.close();
                } catch (Exception BE) {
                    new Error_S(elF, "Ocurrio un error inesperado y no se guardaran los datos.").setVisible(true);
                }
            }
            if (Pause.isEnabled()) Run_actionPerformed(null);
        }
    }
    /**Carga el BASIC desde un fichero de texto.*/
    private void Carga_BASIC_actionPerformed(ActionEvent e) {
        elS.laMemoria().leeW(23645);
        // Holds the machine and asks for a text file, with the frame disabled while the dialog is
        // open.
        elS.parar(true);
        // Carga el archivo con selector
        JFileChooser selArch = new JFileChooser();
        selArch.removeChoosableFileFilter(selArch.getAcceptAllFileFilter());
        ExampleFileFilter snap = new ExampleFileFilter(new String[]{"TXT"}, "Archivo de texto");
        selArch.setFileFilter(snap);
        selArch.setCurrentDirectory(new File(".\\"));
        elF.setEnabled(false);
        int estado = selArch.showOpenDialog(this);
        elF.setEnabled(true);
        if (estado == JFileChooser.APPROVE_OPTION) {
            try {
                File elA2 = selArch.getSelectedFile();
                String elA3 = elA2.getAbsolutePath();
                // The parser is constructed once; later loads reset it with the static ReInit on a
                // fresh stream, and CompilationUnit is also called statically.
                if (parser == null)
                    parser = new BasicParser_2(new FileInputStream(elA3));
                else
                    BasicParser_2.ReInit(new FileInputStream(elA3));
                // CompilationUnit returns one Vector of strings for each program line.
                Vector lv = BasicParser_2.CompilationUnit();
                Vector ve = new Vector();
                // Each line becomes number strings: elements 0 and 1, a two-byte length with the
                // low byte first, elements 2 onward, and then 13 (0xD). For the line
                // "0","10","200","201" the size is 4 and tam 3, so ve gets 0, 10, 3, 0, 200, 201,
                // 13; tam counts elements 2 onward plus the final 13.
                for (int i = 0; i < lv.size(); i++) {
                    Vector lon = (Vector) lv.elementAt(i);
                    // parseInt then toString makes each element a plain number string; a
                    // non-numeric element throws and ends in the general error below.
                    ve.addElement(Integer.toString(Integer.parseInt((String) lon.elementAt(0))));
                    ve.addElement(Integer.toString(Integer.parseInt((String) lon.elementAt(1))));
                    int tam = lon.size() - 1;
                    ve.addElement(Integer.toString(tam & 255));
                    ve.addElement(Integer.toString(tam >> 8));
                    for (int j = 2; j < lon.size(); j++) {
                        ve.addElement(Integer.toString(Integer.parseInt((String) lon.elementAt(j))));
                    }
                    ve.addElement(Integer.toString(0xD));
                }
                // The assembled list goes to memory, then the machine is reset much as in
                // Reset_actionPerformed, leaving el_S as a new thread that has not been started.
                elS.laMemoria().Carga_BASIC(ve);

                el_S.stop(); //destruye hilo
                elS.reset();
                el_S = new Thread(elS, "Spectrum");

                elS.elULA().la_Cinta().suspend();
                // The same model table as Reset_actionPerformed, except that codes 3 to 8 also
                // call pageIn(0, 1) after loading; codes 9 and 10 do not.
                switch (elS.laMemoria().modelo()){
                    case 0: //Modelo 48K
                        elS.laMemoria().carga_48("48");
                        elS.set_frame(z80.frame_48);
                        break;
                    case 1: //Modelo 48K+
                        elS.laMemoria().carga_48("48+");
                        elS.set_frame(z80.frame_48);
                        break;
                    case 2: //Modelo Inves
                        elS.laMemoria().carga_48("Inves");
                        elS.set_frame(z80.frame_48);
                        break;
                    case 3: //Modelo 128K
                        elS.laMemoria().carga_128("128");
                        elS.set_frame(z80.frame_128);
                        elS.laMemoria().pageIn(0, 1);
                        break;
                    case 4: //Modelo 128K+
                        elS.laMemoria().carga_128("128+");
                        elS.set_frame(z80.frame_128);
                        elS.laMemoria().pageIn(0, 1);
                        break;
                    case 5: //Modelo +2
                        elS.laMemoria().carga_128("+2");
                        elS.set_frame(z80.frame_128);
                        elS.laMemoria().pageIn(0, 1);
                        break;
                    case 6: //Modelo +2e
                        elS.laMemoria().carga_128("+2e");
                        elS.set_frame(z80.frame_128);
                        elS.laMemoria().pageIn(0, 1);
                        break;
                    case 7: //Modelo +2f
                        elS.laMemoria().carga_128("+2f");
                        elS.set_frame(z80.frame_128);
                        elS.laMemoria().pageIn(0, 1);
                        break;
                    case 8: //Modelo Pentagon
                        elS.laMemoria().carga_128("Pentagon");
                        elS.set_frame(z80.frame_128);
                        elS.laMemoria().pageIn(0, 1);
                        break;
                    case 9: //Modelo Pentagon ShadowPanic
                        elS.laMemoria().carga_128("Penta_sp");
                        elS.set_frame(z80.frame_128);
                        break;
                    case 10: //Modelo 48KMod
                        elS.laMemoria().carga_128("48mod");
                        elS.set_frame(z80.frame_48);
                        break;
                    default: //Modelo 48K
                        elS.laMemoria().carga_48("48");
                        elS.set_frame(z80.frame_48);
                        break;
                }
                panelE.remove(logo);
                // The machine is then driven on this thread, not on el_S: 700000 steps first, then
                // a fixed key sequence sent straight to the ULA's key methods, with runs of steps
                // between presses and releases.
                for (int i = 0; i < 700000; i++) {
                    elS.paso();
                }
                // J is held for 15000 steps and released; Control is then held while P is pressed
                // twice, each press lasting 15000 steps with 30000 steps between them; finally
                // Enter is held for 15000 steps.
                elS.elULA().keyPressed(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_J, 'J'));
                for (int i = 0; i < 15000; i++) {
                    elS.paso();
                }
                elS.elULA().keyReleased(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_J, 'J'));
                elS.elULA().keyPressed(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_CONTROL));
                elS.elULA().keyPressed(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_P, 'P'));
                for (int i = 0; i < 15000; i++) {
                    elS.paso();
                }
                elS.elULA().keyReleased(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_P, 'P'));
                for (int i = 0; i < 30000; i++) {
                    elS.paso();
                }
                elS.elULA().keyPressed(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_P, 'P'));
                for (int i = 0; i < 15000; i++) {
                    elS.paso();
                }
                elS.elULA().keyReleased(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_P, 'P'));
                elS.elULA().keyReleased(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_CONTROL));
                elS.elULA().keyPressed(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_ENTER));
                for (int i = 0; i < 15000; i++) {
                    elS.paso();
                }
                elS.elULA().keyReleased(new KeyEvent(this, 0, 0, 0, KeyEvent.VK_ENTER));
            } catch (ParseException PE) {
                new Error_S(elF, PE.getMessage()).setVisible(true);
            } catch (Exception BE) {
                new Error_S(elF, "Ocurrio un error inesperado y no se cargaran los datos.").setVisible(true);
            }
        }
        // The machine resumes if it was running; after a successful load this starts the new
        // thread from the state that the steps above left.
        if (Pause.isEnabled()) Run_actionPerformed(null);
    }
    /** click en Acerca*/
    private void acerca_actionPerformed(ActionEvent e) {
        // Holds the machine and disables the frame while the about dialog is shown.
        elS.parar(true);
        elF.setEnabled(false);
        new AcercaDe(this).setVisible(true);
    }
}
