/*
 * Lets two threads take turns: each wakes the other, then waits.
 */
package Spectrum;

class Monitor {

  public  Monitor() { }

   public synchronized void esperar() {
   	try { notify(); wait(); } catch(Exception e){}
   	}

   public synchronized void aviso() {
   	try { notify(); } catch(Exception e){}
   	}
	
}
