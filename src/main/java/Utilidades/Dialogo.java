/*
 * Asks for a hexadecimal memory address and adds it as a breakpoint in the parent Debugger. The
 * constructor disables the parent and builds a fixed 300x150 layout centred on screen. Añadir
 * turns the text into a number through papa.hex_to_int, checks it against 0 to 65535 and passes it
 * to papa.nuevo_b. On a bad value the dialog is disposed and an Error_S message is shown on the
 * parent. Cancelar and the window close box dispose the dialog and re-enable the parent.
 */
package Utilidades;

import JaS.Error_S;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Dialogo extends Dialog {
    /**
     * Debugger that receives the breakpoint; it stays disabled from construction until cancel()
     * runs.
     */
    private Debugger papa;
    private Panel panel1 = new Panel();
    private JButton Aceptar = new JButton();
    private JButton Cancelar = new JButton();
    private JTextField dire = new JTextField();
    private JLabel ldire = new JLabel("Dirección (hexa):");

    /**
     * The shorter constructors default to an empty title and non-modal.
     */
    public Dialogo(Debugger parent) {
        this(parent, "", false);
    }
    public Dialogo(Debugger parent, boolean modal) {
        this(parent, "", modal);
    }

    public Dialogo(Debugger parent, String title) {
        this(parent, title, false);
    }

    public Dialogo(Debugger parent, String title, boolean modal) {
        super(parent, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Disabling the parent blocks it even when the dialog is non-modal; only cancel() turns it
        // back on.
        parent.setEnabled(false);
        papa=parent;
        try {
            jbInit();
        } catch (Exception e) {
        }
    }

    void jbInit() throws Exception {
        // Absolute positions are in pixels within the 300x150 window set below.
        panel1.setLayout(null);
        Aceptar.setText("Añadir");
        Aceptar.setBounds(new Rectangle(40, 60, 90, 25));
        Aceptar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Aceptar_actionPerformed(e);
            }
        });
        Aceptar.setToolTipText("Añade un nuevo breakpoint a la lista");
        Cancelar.setText("Cancelar");
        Cancelar.setBounds(new Rectangle(170, 60, 90, 25));
        Cancelar.setToolTipText("Cancela la operación");
        Cancelar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Cancelar_actionPerformed(e);
            }
        });
        ldire.setBounds(new Rectangle(40, 20, 105, 25));
        ldire.setToolTipText("Dirección de memoria del breakpoint");
        dire.setFont(new Font("SansSerif", Font.PLAIN, 16));
        dire.setBounds(new Rectangle(150, 20, 100, 25));
        dire.setToolTipText("Dirección de memoria del breakpoint");
        panel1.setBackground(Color.lightGray);
        this.add(panel1);
        panel1.add(Aceptar, null);
        panel1.add(Cancelar, null);
        panel1.add(dire, null);
        panel1.add(ldire, null);
        this.setSize(300, 150);
        this.setResizable(false);
        //Establece la posición de la ventana dependiendo del tamaño de la pantalla
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();
        Dimension frame_size = this.getSize();
        if (frame_size.height > screenSize.height) {
            frame_size.height = screenSize.height;
        }
        if (frame_size.width > screenSize.width) {
            frame_size.width = screenSize.width;
        }
        // Centres the dialog, e.g. a 1920x1080 screen gives (810, 465).
        this.setLocation((screenSize.width - frame_size.width) / 2, (screenSize.height - frame_size.height) / 2);
    }

    //Sobreescribir processWindowEvent
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window takes the same path as Cancelar, so the parent is re-enabled.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    //Cancelar
    private void cancel() {
       this.dispose();
       papa.setEnabled(true);
    }
    //Cancelar la operación
    private void Cancelar_actionPerformed(ActionEvent e) {
        cancel();
    }

    //Añadir el breakpoint con la dirección introducida
    private void Aceptar_actionPerformed(ActionEvent e) {
        // After a successful add the dialog stays open and the parent stays disabled until
        // Cancelar or the close box.
        int d;
        try{
            // The text is uppercased first, so "ff" and "FF" reach hex_to_int the same way; any
            // exception from that call ends in the hexadecimal error message.
            d=papa.hex_to_int(dire.getText().toUpperCase());
            // Accepts 16-bit addresses: FFFF gives 65535 and passes, while 10000 gives 65536 and
            // is rejected.
            if(d >=0 && d<=65535 )
                papa.nuevo_b(d);
            else{
                // The dialog is disposed before the error appears, and the error window is owned
                // by the Debugger, not by this dialog.
                this.dispose();
                new Error_S(papa, "El número debe estar comprendido entre 0 y 65535.").setVisible(true);
            }
        }catch(Exception excep){
            this.dispose();
            new Error_S(papa, "Debe introducir un número en hexadecimal.").setVisible(true);
        }
        
    }

}
