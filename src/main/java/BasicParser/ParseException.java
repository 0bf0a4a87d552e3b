/*
 * Builds the checked exception thrown on a syntax error. The three-argument constructor turns the
 * token after the last accepted one and the expected token-kind sequences into a message naming
 * what was found, its position and what could have come instead.
 */
package BasicParser;

/**
 * Error de sintaxis. generateParseException la construye con el último token aceptado y las
 * secuencias de tipos esperadas; el mensaje dice qué se encontró, dónde y qué se esperaba.
 */
public class ParseException extends Exception
{
  public ParseException()
  {
    super();
  }

  public ParseException(String message)
  {
    super(message);
  }

  public ParseException(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage)
  {
    super(mensaje(currentToken, expectedTokenSequences, tokenImage));
  }

  private static String mensaje(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage)
  {
    String eol = System.getProperty("line.separator", "\n");
    StringBuilder expected = new StringBuilder();
    int maxSize = 0;
    for (int i = 0; i < expectedTokenSequences.length; i++)
    {
      maxSize = Math.max(maxSize, expectedTokenSequences[i].length);
      for (int j = 0; j < expectedTokenSequences[i].length; j++)
        expected.append(tokenImage[expectedTokenSequences[i][j]]).append(' ');
      // A sequence whose last kind is not 0 is followed by "..." because further tokens would come
      // after it.
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0)
        expected.append("...");
      expected.append(eol).append("    ");
    }
    StringBuilder retval = new StringBuilder("Encountered \"");
    Token tok = currentToken.next;
    // Up to maxSize tokens are echoed from the failing one on, stopping at kind 0. For example,
    // with expected sequences of length 1 and 3, at most three tokens are shown.
    for (int i = 0; i < maxSize; i++)
    {
      if (i != 0) retval.append(' ');
      if (tok.kind == 0)
      {
        retval.append(tokenImage[0]);
        break;
      }
      retval.append(' ').append(tokenImage[tok.kind]).append(" \"").append(tok.image).append(" \"");
      tok = tok.next;
    }
    retval.append('"');
    if (currentToken.next != null)
      retval.append(" at line ").append(currentToken.next.beginLine)
            .append(", column ").append(currentToken.next.beginColumn);
    retval.append('.').append(eol);
    // With no expected sequences, the message ends after the position line.
    if (expectedTokenSequences.length == 1)
      retval.append("Was expecting:").append(eol).append("    ");
    else if (expectedTokenSequences.length > 1)
      retval.append("Was expecting one of:").append(eol).append("    ");
    return retval.append(expected).toString();
  }
}
