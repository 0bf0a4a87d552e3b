/*
 * Shows an HTML help page in a fixed-size window that sits over the parent PanelP. The constructor
 * stores the parent and the key la_P, then jbInit sets up the window icon, works out the page URL
 * from la_P, and lays out a read-only JEditorPane inside a scroll pane above an Aceptar button.
 * The page is loaded only when setVisible(true) is called. Activated links are followed inside the
 * same pane. Closing the window or pressing Aceptar both call papa.enable_Frame before disposing.
 */
package Utilidades;

import JaS.Error_S;
import JaS.JaSFrame;
import JaS.PanelP;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Clase para la visualización de la ayuda "on line".
 */
public class Ayuda extends Frame {

    /**
     * Parent panel; enable_Frame is called on it on both close paths, whether Aceptar or the
     * window close box.
     */
    private PanelP papa;
    private JButton Aceptar = new JButton();
    private JEditorPane paginaAyuda = new JEditorPane();
    private JScrollPane Pane1 = new JScrollPane();
    /**
     * Key that picks the help resource: jbInit builds "/Ayuda_HTML/" + la_P + ".class", so a key X
     * resolves to /Ayuda_HTML/X.class on the class path.
     */
    private String la_P;
    /**
     * First holds the icon resource, then is overwritten with the help page; getResource returns
     * null when the resource is absent, and setVisible reports that case.
     */
    private URL url;

    /**
     *  @param papa padre del objeto
     *  @param la_P identificador de P (para elegir la página de ayuda a visualizar)
     */
    public Ayuda(PanelP papa, String la_P) {
        // Lets processWindowEvent receive WINDOW_CLOSING without a separate listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        this.papa = papa;
        this.la_P = la_P;
        try {
            jbInit();
        } catch (Exception e) {
        }
    }
    //Inicializar p
    private void jbInit() throws Exception {
        //Establecer el icono de la aplicación para esta ventana
        url = JaSFrame.class.getResource("/Gifs/JaSLogomini.class");
        Image img = Toolkit.getDefaultToolkit().getImage(url);
        img.getScaledInstance(55, 55, Image.SCALE_DEFAULT);
        this.setIconImage(img);
        //Determinar cuál es la página HTML a visualizar
        String cadena = "/Ayuda_HTML/" + la_P + ".class";
        url = null;
        url = Ayuda.class.getResource(cadena);
        //Establecer el URL del panel
        paginaAyuda.setBorder(BorderFactory.createLineBorder(Color.black));
        paginaAyuda.setEditable(false);
        paginaAyuda.addHyperlinkListener(new HyperlinkListener() {

            public void hyperlinkUpdate(HyperlinkEvent e) {
                paginaAyuda_hyperlinkUpdate(e);
            }
        });
        Aceptar.setText("Aceptar");
        Aceptar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Aceptar_actionPerformed(e);
            }
        });
        this.setBackground(Color.lightGray);
        this.setTitle("Ayuda");
        this.setResizable(false);
        // With no layout manager, every component is placed through setBounds, so the bounds below
        // depend on the frame height set here.
        this.setLayout(null);
        //Establece el tamaño de la ventana dependiendo del tamaño de la pantalla
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();
        // Width is fixed and height follows the screen, e.g. a 1080-pixel-high screen gives 1080 -
        // 250 = 830.
        this.setSize(700, screenSize.height - 250);
        Dimension frame_size = this.getSize();
        // getSize returns a copy, so these clamps change only the values used for centring and
        // bounds, not the real window size.
        if (frame_size.height > screenSize.height) {
            frame_size.height = screenSize.height;
        }
        if (frame_size.width > screenSize.width) {
            frame_size.width = screenSize.width;
        }
        // Centres the window, e.g. a 1920x1080 screen with a 700x830 frame gives (610, 125).
        this.setLocation((screenSize.width - frame_size.width) / 2, (screenSize.height - frame_size.height) / 2);
        // The pane is added to the viewport further down; a component has only one parent, so that
        // later add moves it into the scroll pane.
        this.add(paginaAyuda, null);
        Pane1.setBorder(BorderFactory.createLineBorder(Color.black));
        //Establece los límites del panel y de Aceptar
        Pane1.setBounds(new Rectangle(50, 40, 600, frame_size.height - 140));
        // 275 + 150/2 = 350 centres the button; for height 830 it spans 750 to 800, below the
        // pane.
        Aceptar.setBounds(new Rectangle(275, frame_size.height - 80, 150, 50));
        this.add(Aceptar, null);
        this.add(Pane1, null);
        Pane1.getViewport().add(paginaAyuda, null);
        Aceptar.setToolTipText("Volver a la ventana anterior");
        Aceptar.setFont(new Font("Dialog", Font.PLAIN, 12));
    }

    //Sobreescribir processWindowEvent
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            papa.enable_Frame();
            this.dispose();
        }
        super.processWindowEvent(e);
    }

    //Cerrar
    private void Aceptar_actionPerformed(ActionEvent e) {
        papa.enable_Frame();
        this.dispose();
    }

    //Abrir
    public void setVisible(boolean b) {
        // The window is shown first; a null URL or a failing setPage then opens an Error_S dialog
        // over it.
        super.setVisible(b);
        if (b == true) {
            try {
                if (url != null) {
                    paginaAyuda.setPage(url);
                } else {
                    new Error_S(this, "La URL no está disponible.").setVisible(true);
                }
            } catch (Exception e) {
                new Error_S(this, "La URL no está disponible.").setVisible(true);
            }
        }
    }

    //Seguir los enlaces activados en la página
    private void paginaAyuda_hyperlinkUpdate(HyperlinkEvent e) {
        // Only clicks navigate; ENTERED and EXITED events are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            JEditorPane pane = (JEditorPane) e.getSource();
            // Frame-targeted links are handed to the HTMLDocument so only the target frame
            // changes; other links replace the whole page.
            if (e instanceof HTMLFrameHyperlinkEvent) {
                HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
                HTMLDocument doc = (HTMLDocument) pane.getDocument();
                doc.processHTMLFrameHyperlinkEvent(evt);
            } else {
                try {
                    pane.setPage(e.getURL());
                } catch (Throwable t) {
                }
            }
        }
    }
}
