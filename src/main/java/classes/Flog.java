/*
 * Logger whose log method takes a tag and text but does nothing.
 */
package classes;

public class Flog {

	public Flog(){

	}

	public void log(String tag, String text){
	}

}
