/*
 * Parses a program of numbered lines from a token stream and turns each line into a flat list of
 * byte values, stored as decimal strings in a Vector; it then gathers those lists into one program
 * Vector. The recursive-descent methods look at the next token kind and append output codes
 * through genera and its helpers before consuming each token. The output therefore keeps input
 * order and no tree is built. Numbers are written as their text, a marker 14 and five more bytes,
 * and name or text tokens go through genera_char one character at a time. All parser state is
 * static, so a constructor must run before any parse and later inputs need ReInit; on a mismatch,
 * choice-point stamps, bit tables and recorded lookaheads together produce the list of expected
 * tokens.
 */
package BasicParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

public class BasicParser_2 implements BasicParserConstants
{

	/**
	 * Set by the first constructor call; any later constructor sees it and throws, because every
	 * field of the parser is static and shared.
	 */
	private static boolean jj_initialized_once = false;
	public static BasicParserTokenManager token_source;
	static SimpleCharStream jj_input_stream;
	/**
	 * token is the last consumed token, and its next chain holds tokens already read ahead by
	 * peeks or lookaheads; jj_nt is the next token as last fetched by jj_ntk().
	 */
	public static Token token, jj_nt;
	/**
	 * Cached kind of the next token, or -1 when jj_ntk() must fetch it again; every consume and
	 * getNextToken resets it to -1.
	 */
	private static int jj_ntk;
	/**
	 * Current position of a syntactic lookahead and the furthest token it has reached;
	 * jj_scan_token moves these without touching token.
	 */
	private static Token jj_scanpos, jj_lastpos;
	/**
	 * Number of new tokens the running lookahead may still read; it counts down to 0.
	 */
	private static int jj_la;
	/**
	 * While true, getToken counts from jj_scanpos instead of from token.
	 */
	public static boolean lookingAhead = false;
	private static boolean jj_semLA;
	/**
	 * Generation counter, raised on each consumed token; choice-point stamps and lookahead records
	 * are compared with it to tell current entries from stale ones.
	 */
	private static int jj_gen;
	/**
	 * One slot per choice point; a branch that finds no alternative stores jj_gen here, so
	 * generateParseException can tell which points failed at the current token.
	 */
	private static final int[] jj_la1 = new int[57];
	/**
	 * Bit tables indexed like jj_la1: bit j of jj_la1_k[i] marks token kind 32 * k + j as
	 * acceptable at choice point i, so bit 3 of jj_la1_2[i] stands for kind 67.
	 */
	private static int[] jj_la1_0;
	private static int[] jj_la1_1;
	private static int[] jj_la1_2;
	private static int[] jj_la1_3;
	private static int[] jj_la1_4;

	/**
	 * Runs when the class loads and fills the five tables before any parse; the fields have no
	 * initializers, so nothing overwrites these values later.
	 */
	static
	{
		jj_la1_0();
		jj_la1_1();
		jj_la1_2();
		jj_la1_3();
		jj_la1_4();
	}

	/**
	 * One chain of lookahead records per syntactic lookahead; slots 0, 1 and 2 belong to jj_2_1,
	 * jj_2_2 and jj_2_3, matching the index passed to jj_save.
	 */
	private static final JJCalls[] jj_2_rtns = new JJCalls[3];
	/**
	 * True only while jj_rescan_token replays lookaheads; it makes jj_scan_token report every
	 * token it visits to jj_add_error_token.
	 */
	private static boolean jj_rescan = false;
	/**
	 * Counts successful consumes; once it passes 100, jj_consume_token prunes old lookahead
	 * records and sets it back to 0.
	 */
	private static int jj_gc = 0;
	/**
	 * A single shared instance thrown to end a lookahead early as a success, so no new throwable
	 * is built for each lookahead.
	 */
	static final private LookaheadSuccess jj_ls = new LookaheadSuccess();

	/**
	 * Needs exactly one argument, the input path. The constructor must run first because
	 * CompilationUnit works on the static state it sets up. The Vector that CompilationUnit
	 * returns is not kept: only a success line or the error message is printed. A missing file
	 * ends the run before parsing, and any exception other than ParseException prints its stack
	 * trace.
	 */
	public static void main(String[] args)
	{
		if (args.length == 1)
		{

			System.out.println("Basic Parser: Leyendo del fichero " + args[0] + " . . .");
			try
			{
				// The object itself is discarded; building it is what sets up the static character
				// stream, token manager, starting token and choice-point state.
				new BasicParser_2(new FileInputStream(args[0]));
			}
			catch (FileNotFoundException e)
			{
				System.out.println("Basic Parser: Fichero " + args[0] + " no encontrado.");
				return;
			}
			try
			{
				CompilationUnit();
				System.out.println("Basic Parser: Programa Basic satisfactoriamente analizado.");
			}
			catch (ParseException e)
			{
				System.out.println(e.getMessage());
				System.out.println("Basic Parser: Se encontraron errores durante la ejecución.");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			System.out.println("Basic Parser: El uso correcto es:");
			System.out.println("         java BasicParser ficheroEntrada");
		}
	}

	/**
	 * Reads lines while the next token is 93 or 104, then consumes a final end-of-input token
	 * (kind 0) if that comes next. Returns a Vector whose elements are the per-line Vectors that
	 * nueva_linea added. A line made only of token 104 adds nothing, so a file with two numbered
	 * lines and one empty line gives a program of size 2.
	 */
	public static final Vector CompilationUnit() throws ParseException
	{
		Vector linea = new Vector();
		Vector programa = new Vector();
		label_1: while (true)
		{
			// Looks at the next kind without consuming it; jj_ntk() is called only when no kind is
			// cached.
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
			{
				case 93:
				case 104:
				{
					break;
				}
				default:
				{
					// Stamps choice point 0 with the current generation. The stamp matters only if
					// an error is built before another token is consumed, and then the kinds this
					// loop accepts appear in the message.
					jj_la1[0] = jj_gen;
					break label_1;
				}
			}

			nueva_linea(linea, programa);

			// A fresh list is needed because the filled one is now held in programa; reusing it
			// would append the next line's codes to the previous line.
			linea = new Vector();
		}
		;
		// A missing end-of-input token is not an error here: the default branch only stamps point
		// 1 and returns the program.
		label_2: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
		{
			case 0:
			{
				jj_consume_token(0);
				break;
			}
			default:
			{
				jj_la1[1] = jj_gen;
				break;
			}
		}
		;
		return programa;
	}

	public static final void nueva_linea(Vector linea, Vector programa) throws ParseException
	{
		Token t;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
		{
			case 93:
			{
				// getToken(1) reads the number token before it is consumed; Integer.parseInt
				// throws NumberFormatException if the image is not a plain int.
				t = getToken(1);
				int numLinea = Integer.parseInt(t.image);
				genera(linea, numLinea >> 8);
				genera(linea, numLinea & 255);
				jj_consume_token(93);
				instruccion(linea);
				label_3: while (true)
				{
					switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
					{
						case 117:
						{
							break;
						}
						default:
						{
							jj_la1[2] = jj_gen;
							break label_3;
						}
					}

					// Statements on one line are separated by token 117; 58 is the code
					// genera_char gives ':', and it is emitted before the next statement is
					// parsed.
					genera(linea, 58);
					jj_consume_token(117);
					instruccion(linea);
				}
				;
				// A numbered line must end with 104 or with end of input; any other token fails
				// choice point 3.
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 0:
					{
						jj_consume_token(0);
						break;
					}
					case 104:
					{
						jj_consume_token(104);
						break;
					}
					default:
					{
						jj_la1[3] = jj_gen;
						// Asking for kind -1 makes the consume fail on the token at hand, so it
						// throws the error built by generateParseException; jj_kind is then -1 and
						// adds nothing, so the expected kinds come only from the stamps of this
						// generation.
						jj_consume_token(-1);
						throw new ParseException();
					}
				}

				// The line is added only after its terminator is consumed, so a line that throws
				// partway never reaches programa.
				programa.add(linea);
				break;

			}
			case 104:
			{
				jj_consume_token(104);
				break;
			}
			default:
			{
				jj_la1[4] = jj_gen;
				jj_consume_token(-1);
				throw new ParseException();
			}
		}
	}

	/**
	 * Parses one statement. Each case appends the code for its leading token, consumes it and then
	 * parses the operands in order, writing separators with the codes genera_char uses for them
	 * (44 for ',', 61 for '=', 40 and 41 for parentheses, 36 for '$'). Optional operands are taken
	 * when the next kind can start an expression; required ones fail through their default
	 * branches. An unknown leading kind fails choice point 42.
	 */
	public static final void instruccion(Vector linea) throws ParseException
	{
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
		{
			case 15:
			{
				// Codes are appended before jj_consume_token throughout. For genera_cad and the
				// number writers this order is required, because they read getToken(1), the token
				// that is not yet consumed.
				genera(linea, 207);
				jj_consume_token(15);
				break;
			}
			case 60:
			{
				genera(linea, 218);
				jj_consume_token(60);
				expresion(linea);
				break;
			}
			case 74:
			{
				genera(linea, 247);
				jj_consume_token(74);
				expresion(linea);
				break;
			}
			case 20:
			{
				genera(linea, 251);
				jj_consume_token(20);
				break;
			}
			case 42:
			{
				genera(linea, 221);
				jj_consume_token(42);
				expresion(linea);
				break;
			}
			case 58:
			{
				genera(linea, 223);
				jj_consume_token(58);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				break;
			}
			case 59:
			{
				genera(linea, 222);
				jj_consume_token(59);
				expresion(linea);
				break;
			}
			case 31:
			{
				genera(linea, 219);
				jj_consume_token(31);
				expresion(linea);
				break;
			}
			case 53:
			{
				genera(linea, 230);
				jj_consume_token(53);
				break;
			}
			case 72:
			{
				genera(linea, 254);
				jj_consume_token(72);
				break;
			}
			case 40:
			{
				genera(linea, 238);
				jj_consume_token(40);
				op_print(linea);
				break;
			}
			case 14:
			{
				genera(linea, 220);
				jj_consume_token(14);
				expresion(linea);
				break;
			}
			case 70:
			{
				genera(linea, 234);
				jj_consume_token(70);
				// Everything after token 70 up to the end of the line is copied as characters and
				// is not parsed.
				skip_line(linea);
				break;
			}
			case 82:
			{
				genera(linea, 226);
				jj_consume_token(82);
				break;
			}
			case 22:
			{
				genera(linea, 232);
				jj_consume_token(22);
				break;
			}
			case 23:
			{
				genera(linea, 255);
				jj_consume_token(23);
				break;
			}
			case 61:
			{
				genera(linea, 242);
				jj_consume_token(61);
				expresion(linea);
				break;
			}
			case 44:
			{
				genera(linea, 241);
				jj_consume_token(44);
				// Both forms of this statement begin with 106, so two tokens of lookahead are
				// needed. Only 106 followed by 102 takes this branch, which writes the name, 36
				// and 61 and then needs token 118; a lone 105 or 106 is handled by the switch
				// below.
				if (jj_2_2(2))
				{
					genera_cad(linea);
					jj_consume_token(106);
					genera(linea, 36);
					genera(linea, 61);
					jj_consume_token(102);
					jj_consume_token(118);
					// After the '=', a second lookahead prefers 106 followed by 102; otherwise
					// only a 97 token is accepted, and anything else fails choice point 15.
					label_10: if (jj_2_1(2))
					{
						genera_cad(linea);
						jj_consume_token(106);
						genera(linea, 36);
						jj_consume_token(102);
					}
					else switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
					{
						case 97:
						{
							genera_cad(linea);
							jj_consume_token(97);
							break;
						}
						default:
						{
							jj_la1[15] = jj_gen;
							jj_consume_token(-1);
							throw new ParseException();
						}
					}
				}
				else switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					// Either name kind takes '=' and a full expression; 105 and 106 give the same
					// output through genera_cad.
					case 105:
					case 106:
					{
						switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
						{
							case 105:
							{
								genera_cad(linea);
								jj_consume_token(105);
								break;
							}
							case 106:
							{
								genera_cad(linea);
								jj_consume_token(106);
								break;
							}
							default:
							{
								jj_la1[16] = jj_gen;
								jj_consume_token(-1);
								throw new ParseException();
							}
						}
						genera(linea, 61);
						jj_consume_token(118);
						expresion(linea);
						break;
					}
					default:
					{
						jj_la1[17] = jj_gen;
						jj_consume_token(-1);
						throw new ParseException();
					}
				}
				break;
			}
			case 34:
			{
				genera(linea, 208);
				jj_consume_token(34);
				genera_cad(linea);
				jj_consume_token(97);
				break;
			}
			case 25:
			{
				genera(linea, 228);
				jj_consume_token(25);
				// The first item is required and is either an expression or a 97 token; further
				// items follow each 115, with 44 written before each one.
				label_14: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					// This long list, repeated in many places below, holds exactly the kinds
					// termino accepts, that is, the kinds that can start an expression.
					case 4:
					case 5:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 16:
					case 21:
					case 24:
					case 30:
					case 32:
					case 37:
					case 39:
					case 41:
					case 43:
					case 48:
					case 55:
					case 62:
					case 63:
					case 65:
					case 73:
					case 77:
					case 78:
					case 80:
					case 83:
					case 86:
					case 87:
					case 90:
					case 91:
					case 93:
					case 94:
					case 105:
					case 106:
					case 108:
					case 127:
					case 128:
					{
						expresion(linea);
						break;
					}
					case 97:
					{
						genera_cad(linea);
						jj_consume_token(97);
						break;
					}
					default:
					{
						jj_la1[6] = jj_gen;
						jj_consume_token(-1);
						throw new ParseException();
					}
				}
				label_15: while (true)
				{
					switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
					{
						case 115:
						{
							break;
						}
						default:
						{
							jj_la1[7] = jj_gen;
							break label_15;
						}
					}
					genera(linea, 44);
					jj_consume_token(115);
					label_16: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
					{
						case 4:
						case 5:
						case 7:
						case 8:
						case 9:
						case 10:
						case 12:
						case 16:
						case 21:
						case 24:
						case 30:
						case 32:
						case 37:
						case 39:
						case 41:
						case 43:
						case 48:
						case 55:
						case 62:
						case 63:
						case 65:
						case 73:
						case 77:
						case 78:
						case 80:
						case 83:
						case 86:
						case 87:
						case 90:
						case 91:
						case 93:
						case 94:
						case 105:
						case 106:
						case 108:
						case 127:
						case 128:
						{
							expresion(linea);
							break;
						}
						case 97:
						{
							genera_cad(linea);
							jj_consume_token(97);
							break;
						}
						default:
						{
							jj_la1[8] = jj_gen;
							jj_consume_token(-1);
							throw new ParseException();
						}
					}
				}
				;
				break;
			}
			case 26:
			{
				// Writes the code, then the name and 40 before the name is consumed; token 32
				// gives no output of its own. The parameter list between the parentheses is empty
				// or names separated by 115, each copied by genera_cad.
				genera(linea, 206);
				jj_consume_token(26);
				jj_consume_token(32);
				genera_cad(linea);
				genera(linea, 40);
				jj_consume_token(106);
				jj_consume_token(108);
				label_11: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 106:
					{
						genera_cad(linea);
						jj_consume_token(106);
						label_12: while (true)
						{
							switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
							{
								case 115:
								{
									break;
								}
								default:
								{
									jj_la1[9] = jj_gen;
									break label_12;
								}
							}
							genera(linea, 44);
							jj_consume_token(115);
							genera_cad(linea);
							jj_consume_token(106);
						}
						;
						break;
					}
					default:
					{
						jj_la1[10] = jj_gen;
						break;
					}
				}
				// 41 and 61 are both written before 109 and 118 are consumed, and the body is one
				// expression.
				genera(linea, 41);
				genera(linea, 61);
				jj_consume_token(109);
				jj_consume_token(118);
				expresion(linea);
				break;
			}
			case 46:
			{
				genera(linea, 240);
				jj_consume_token(46);
				// The operand is optional: a next kind that cannot start an expression leaves it
				// out and only stamps point 18.
				label_17: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 4:
					case 5:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 16:
					case 21:
					case 24:
					case 30:
					case 32:
					case 37:
					case 39:
					case 41:
					case 43:
					case 48:
					case 55:
					case 62:
					case 63:
					case 65:
					case 73:
					case 77:
					case 78:
					case 80:
					case 83:
					case 86:
					case 87:
					case 90:
					case 91:
					case 93:
					case 94:
					case 105:
					case 106:
					case 108:
					case 127:
					case 128:
					{
						expresion(linea);
						break;
					}
					default:
					{
						jj_la1[18] = jj_gen;
						break;
					}
				}
				break;
			}
			case 11:
			{
				genera(linea, 215);
				jj_consume_token(11);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				break;
			}
			case 13:
			{
				genera(linea, 231);
				jj_consume_token(13);
				expresion(linea);
				break;
			}
			case 17:
			{
				genera(linea, 216);
				jj_consume_token(17);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				break;
			}
			case 18:
			{
				genera(linea, 253);
				jj_consume_token(18);
				label_4: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 4:
					case 5:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 16:
					case 21:
					case 24:
					case 30:
					case 32:
					case 37:
					case 39:
					case 41:
					case 43:
					case 48:
					case 55:
					case 62:
					case 63:
					case 65:
					case 73:
					case 77:
					case 78:
					case 80:
					case 83:
					case 86:
					case 87:
					case 90:
					case 91:
					case 93:
					case 94:
					case 105:
					case 106:
					case 108:
					case 127:
					case 128:
					{
						expresion(linea);
						break;
					}
					default:
					{
						jj_la1[5] = jj_gen;
						break;
					}
				}
				break;
			}
			case 19:
			{
				genera(linea, 212);
				jj_consume_token(19);
				expresion(linea);
				break;
			}
			case 47:
			{
				genera(linea, 225);
				jj_consume_token(47);
				label_18: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 4:
					case 5:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 16:
					case 21:
					case 24:
					case 30:
					case 32:
					case 37:
					case 39:
					case 41:
					case 43:
					case 48:
					case 55:
					case 62:
					case 63:
					case 65:
					case 73:
					case 77:
					case 78:
					case 80:
					case 83:
					case 86:
					case 87:
					case 90:
					case 91:
					case 93:
					case 94:
					case 105:
					case 106:
					case 108:
					case 127:
					case 128:
					{
						expresion(linea);
						break;
					}
					default:
					{
						jj_la1[19] = jj_gen;
						break;
					}
				}
				break;
			}
			case 49:
			{
				genera(linea, 239);
				jj_consume_token(49);
				genera_cad(linea);
				jj_consume_token(97);
				// An optional clause may follow the 97 token: 21 with an optional expression and a
				// second one after 115, 25 with a name, an optional 36 and an empty pair of
				// parentheses, or 76 alone.
				label_19: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 21:
					case 25:
					case 76:
					{
						label_20: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
						{
							case 21:
							{
								genera(linea, 175);
								jj_consume_token(21);
								label_21: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
								{
									case 4:
									case 5:
									case 7:
									case 8:
									case 9:
									case 10:
									case 12:
									case 16:
									case 21:
									case 24:
									case 30:
									case 32:
									case 37:
									case 39:
									case 41:
									case 43:
									case 48:
									case 55:
									case 62:
									case 63:
									case 65:
									case 73:
									case 77:
									case 78:
									case 80:
									case 83:
									case 86:
									case 87:
									case 90:
									case 91:
									case 93:
									case 94:
									case 105:
									case 106:
									case 108:
									case 127:
									case 128:
									{
										expresion(linea);
										switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
										{
											case 115:
											{
												genera(linea, 44);
												jj_consume_token(115);
												expresion(linea);
												break;
											}
											default:
											{
												jj_la1[22] = jj_gen;
												break;
											}
										}
										break;
									}
									default:
									{
										jj_la1[23] = jj_gen;
										break;
									}
								}
								break;
							}
							case 25:
							{
								genera(linea, 228);
								jj_consume_token(25);
								switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
								{
									case 105:
									{
										genera_cad(linea);
										jj_consume_token(105);
										break;
									}
									case 106:
									{
										genera_cad(linea);
										jj_consume_token(106);
										break;
									}
									default:
									{
										jj_la1[20] = jj_gen;
										jj_consume_token(-1);
										throw new ParseException();
									}
								}
								label_22: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
								{
									case 102:
									{
										genera(linea, 36);
										jj_consume_token(102);
										break;
									}
									default:
									{
										jj_la1[21] = jj_gen;
										break;
									}
								}
								// The parentheses must be an empty pair: 40 and 41 are written
								// together, then 108 and 109 are consumed back to back.
								genera(linea, 40);
								genera(linea, 41);
								jj_consume_token(108);
								jj_consume_token(109);
								break;
							}
							case 76:
							{
								genera(linea, 170);
								jj_consume_token(76);
								break;
							}
							default:
							{
								jj_la1[24] = jj_gen;
								jj_consume_token(-1);
								throw new ParseException();
							}
						}
						break;
					}
					default:
					{
						jj_la1[25] = jj_gen;
						break;
					}
				}
				break;
			}
			case 50:
			{
				genera(linea, 224);
				jj_consume_token(50);
				op_print(linea);
				break;
			}
			case 54:
			{
				genera(linea, 243);
				jj_consume_token(54);
				genera_cad(linea);
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 105:
					{
						jj_consume_token(105);
						break;
					}
					case 106:
					{
						jj_consume_token(106);
						break;
					}
					default:
					{
						jj_la1[26] = jj_gen;
						jj_consume_token(-1);
						throw new ParseException();
					}
				}
				break;
			}
			case 29:
			{
				genera(linea, 210);
				jj_consume_token(29);
				genera_cad(linea);
				jj_consume_token(97);
				break;
			}
			case 71:
			{
				genera(linea, 229);
				jj_consume_token(71);
				label_23: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 4:
					case 5:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 16:
					case 21:
					case 24:
					case 30:
					case 32:
					case 37:
					case 39:
					case 41:
					case 43:
					case 48:
					case 55:
					case 62:
					case 63:
					case 65:
					case 73:
					case 77:
					case 78:
					case 80:
					case 83:
					case 86:
					case 87:
					case 90:
					case 91:
					case 93:
					case 94:
					case 105:
					case 106:
					case 108:
					case 127:
					case 128:
					{
						expresion(linea);
						break;
					}
					default:
					{
						jj_la1[31] = jj_gen;
						break;
					}
				}
				break;
			}
			case 69:
			{
				genera(linea, 227);
				jj_consume_token(69);
				// The list holds at least one name; each must be 105 or 106, or choice point 28
				// fails.
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 105:
					{
						genera_cad(linea);
						jj_consume_token(105);
						break;
					}
					case 106:
					{
						genera_cad(linea);
						jj_consume_token(106);
						break;
					}
					default:
					{
						jj_la1[28] = jj_gen;
						jj_consume_token(-1);
						throw new ParseException();
					}
				}
				// Further names follow each 115, and 44 is written before each one.
				label_24: while (true)
				{
					switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
					{
						case 115:
						{
							break;
						}
						default:
						{
							jj_la1[29] = jj_gen;
							break label_24;
						}
					}
					genera(linea, 44);
					jj_consume_token(115);
					switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
					{
						case 105:
						{
							genera_cad(linea);
							jj_consume_token(105);
							break;
						}
						case 106:
						{
							genera_cad(linea);
							jj_consume_token(106);
							break;
						}
						default:
						{
							jj_la1[30] = jj_gen;
							jj_consume_token(-1);
							throw new ParseException();
						}
					}
				}
				;
				break;
			}
			case 51:
			{
				genera(linea, 213);
				jj_consume_token(51);
				genera_cad(linea);
				jj_consume_token(97);
				break;
			}
			case 52:
			{
				genera(linea, 209);
				jj_consume_token(52);
				genera_cad(linea);
				jj_consume_token(97);
				genera(linea, 44);
				jj_consume_token(115);
				genera_cad(linea);
				jj_consume_token(97);
				break;
			}
			case 68:
			{
				genera(linea, 249);
				jj_consume_token(68);
				label_25: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 4:
					case 5:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 16:
					case 21:
					case 24:
					case 30:
					case 32:
					case 37:
					case 39:
					case 41:
					case 43:
					case 48:
					case 55:
					case 62:
					case 63:
					case 65:
					case 73:
					case 77:
					case 78:
					case 80:
					case 83:
					case 86:
					case 87:
					case 90:
					case 91:
					case 93:
					case 94:
					case 105:
					case 106:
					case 108:
					case 127:
					case 128:
					{
						expresion(linea);
						break;
					}
					default:
					{
						jj_la1[27] = jj_gen;
						break;
					}
				}
				break;
			}
			case 27:
			{
				// A name, an optional 36, then one or more index expressions separated by 115
				// inside parentheses; an empty index list is not accepted, because expresion is
				// called at once.
				genera(linea, 233);
				jj_consume_token(27);
				genera_cad(linea);
				jj_consume_token(106);
				label_26: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 102:
					{
						genera(linea, 36);
						jj_consume_token(102);
						break;
					}
					default:
					{
						jj_la1[11] = jj_gen;
						break;
					}
				}
				genera(linea, 40);
				jj_consume_token(108);
				expresion(linea);
				label_27: while (true)
				{
					switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
					{
						case 115:
						{
							break;
						}
						default:
						{
							jj_la1[12] = jj_gen;
							break label_27;
						}
					}
					genera(linea, 44);
					jj_consume_token(115);
					expresion(linea);
				}
				;
				genera(linea, 41);
				jj_consume_token(109);
				break;
			}
			case 28:
			{
				genera(linea, 252);
				jj_consume_token(28);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				break;
			}
			case 33:
			{
				genera(linea, 235);
				jj_consume_token(33);
				genera_cad(linea);
				jj_consume_token(106);
				genera(linea, 61);
				jj_consume_token(118);
				expresion(linea);
				// Token 89 and the optional 81 carry their own codes, 204 and 205, which sit
				// between the expressions.
				genera(linea, 204);
				jj_consume_token(89);
				expresion(linea);
				label_28: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 81:
					{
						genera(linea, 205);
						jj_consume_token(81);
						expresion(linea);
						break;
					}
					default:
					{
						jj_la1[13] = jj_gen;
						break;
					}
				}
				break;
			}
			case 36:
			{
				// After the condition and token 88 (code 203), exactly one statement is parsed by
				// recursion; any statements after a 117 on the same line are picked up by
				// nueva_linea's loop.
				genera(linea, 250);
				jj_consume_token(36);
				expresion(linea);
				genera(linea, 203);
				jj_consume_token(88);
				instruccion(linea);
				break;
			}
			case 92:
			{
				genera(linea, 214);
				jj_consume_token(92);
				genera_cad(linea);
				jj_consume_token(97);
				label_30: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 21:
					case 25:
					case 76:
					{
						label_31: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
						{
							case 21:
							{
								genera(linea, 175);
								jj_consume_token(21);
								label_32: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
								{
									case 4:
									case 5:
									case 7:
									case 8:
									case 9:
									case 10:
									case 12:
									case 16:
									case 21:
									case 24:
									case 30:
									case 32:
									case 37:
									case 39:
									case 41:
									case 43:
									case 48:
									case 55:
									case 62:
									case 63:
									case 65:
									case 73:
									case 77:
									case 78:
									case 80:
									case 83:
									case 86:
									case 87:
									case 90:
									case 91:
									case 93:
									case 94:
									case 105:
									case 106:
									case 108:
									case 127:
									case 128:
									{
										expresion(linea);
										switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
										{
											case 115:
											{
												genera(linea, 44);
												jj_consume_token(115);
												expresion(linea);
												break;
											}
											default:
											{
												jj_la1[38] = jj_gen;
												break;
											}
										}
										break;
									}
									default:
									{
										jj_la1[39] = jj_gen;
										break;
									}
								}
								break;
							}
							case 25:
							{
								genera(linea, 228);
								jj_consume_token(25);
								switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
								{
									case 105:
									{
										genera_cad(linea);
										jj_consume_token(105);
										break;
									}
									case 106:
									{
										genera_cad(linea);
										jj_consume_token(106);
										break;
									}
									default:
									{
										jj_la1[36] = jj_gen;
										jj_consume_token(-1);
										throw new ParseException();
									}
								}
								label_33: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
								{
									case 102:
									{
										genera(linea, 36);
										jj_consume_token(102);
										break;
									}
									default:
									{
										jj_la1[37] = jj_gen;
										break;
									}
								}
								genera(linea, 40);
								genera(linea, 41);
								jj_consume_token(108);
								jj_consume_token(109);
								break;
							}
							case 76:
							{
								genera(linea, 170);
								jj_consume_token(76);
								break;
							}
							default:
							{
								jj_la1[40] = jj_gen;
								jj_consume_token(-1);
								throw new ParseException();
							}
						}
						break;
					}
					default:
					{
						jj_la1[41] = jj_gen;
						break;
					}
				}
				break;
			}
			case 35:
			{
				// Token 35 emits nothing itself: the code depends on the token after it, 236 for
				// 89 or 237 for 84, and an expression follows either one.
				jj_consume_token(35);
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 89:
					{
						genera(linea, 236);
						jj_consume_token(89);
						break;
					}
					case 84:
					{
						genera(linea, 237);
						jj_consume_token(84);
						break;
					}
					default:
					{
						jj_la1[14] = jj_gen;
						jj_consume_token(-1);
						throw new ParseException();
					}
				}
				expresion(linea);
				break;
			}
			case 75:
			{
				genera(linea, 248);
				jj_consume_token(75);
				genera_cad(linea);
				jj_consume_token(97);
				label_34: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 21:
					case 25:
					case 45:
					case 76:
					{
						label_35: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
						{
							case 21:
							{
								genera(linea, 175);
								jj_consume_token(21);
								// Unlike the similar clauses in the 49 and 92 statements, this 21
								// clause needs both expressions.
								expresion(linea);
								genera(linea, 44);
								jj_consume_token(115);
								expresion(linea);
								break;
							}
							case 25:
							{
								genera(linea, 228);
								jj_consume_token(25);
								switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
								{
									case 105:
									{
										genera_cad(linea);
										jj_consume_token(105);
										break;
									}
									case 106:
									{
										genera_cad(linea);
										jj_consume_token(106);
										break;
									}
									default:
									{
										jj_la1[32] = jj_gen;
										jj_consume_token(-1);
										throw new ParseException();
									}
								}
								label_36: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
								{
									case 102:
									{
										genera(linea, 36);
										jj_consume_token(102);
										break;
									}
									default:
									{
										jj_la1[33] = jj_gen;
										break;
									}
								}
								genera(linea, 40);
								genera(linea, 41);
								jj_consume_token(108);
								jj_consume_token(109);
								break;
							}
							case 45:
							{
								genera(linea, 202);
								jj_consume_token(45);
								expresion(linea);
								break;
							}
							case 76:
							{
								genera(linea, 170);
								jj_consume_token(76);
								break;
							}
							default:
							{
								jj_la1[34] = jj_gen;
								jj_consume_token(-1);
								throw new ParseException();
							}
						}
						break;
					}
					default:
					{
						jj_la1[35] = jj_gen;
						break;
					}
				}
				break;
			}
			case 56:
			{
				// One expression, then 115 and a 97 token, with 44 written between them.
				genera(linea, 211);
				jj_consume_token(56);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				genera_cad(linea);
				jj_consume_token(97);
				break;
			}
			case 66:
			{
				genera(linea, 244);
				jj_consume_token(66);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				break;
			}
			case 64:
			{
				genera(linea, 246);
				jj_consume_token(64);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				break;
			}
			case 67:
			{
				genera(linea, 245);
				jj_consume_token(67);
				op_print(linea);
				break;
			}
			case 38:
			{
				genera(linea, 217);
				jj_consume_token(38);
				expresion(linea);
				break;
			}
			default:
			{
				jj_la1[42] = jj_gen;
				jj_consume_token(-1);
				throw new ParseException();
			}
		}
	}

	/**
	 * Parses one function-like term reached from termino. Most cases write a code and then parse a
	 * whole expresion as the operand, with no parentheses, so a function token followed by a term,
	 * an operator and a term takes all three as its operand. Output order is not affected, since
	 * nothing is reordered; this only decides how far the call reads. Some cases take a 97 token,
	 * a name or a list in parentheses instead.
	 */
	public static final void funcion(Vector linea) throws ParseException
	{
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
		{
			case 73:
			{
				genera(linea, 165);
				jj_consume_token(73);
				break;
			}
			case 39:
			{
				genera(linea, 166);
				jj_consume_token(39);
				// An optional '=' (token 118, written as 61) followed by a 97 token.
				label_37: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 118:
					{
						genera(linea, 61);
						jj_consume_token(118);
						genera_cad(linea);
						jj_consume_token(97);
						break;
					}
					default:
					{
						jj_la1[46] = jj_gen;
						break;
					}
				}
				break;
			}
			case 63:
			{
				genera(linea, 167);
				jj_consume_token(63);
				break;
			}
			case 55:
			{
				genera(linea, 195);
				jj_consume_token(55);
				expresion(linea);
				break;
			}
			case 16:
			{
				genera(linea, 194);
				jj_consume_token(16);
				expresion(linea);
				break;
			}
			case 9:
			{
				genera(linea, 183);
				jj_consume_token(9);
				expresion(linea);
				break;
			}
			case 41:
			{
				genera(linea, 186);
				jj_consume_token(41);
				expresion(linea);
				break;
			}
			case 80:
			{
				genera(linea, 187);
				jj_consume_token(80);
				expresion(linea);
				break;
			}
			case 77:
			{
				genera(linea, 188);
				jj_consume_token(77);
				expresion(linea);
				break;
			}
			case 4:
			{
				genera(linea, 189);
				jj_consume_token(4);
				expresion(linea);
				break;
			}
			case 62:
			{
				genera(linea, 190);
				jj_consume_token(62);
				expresion(linea);
				break;
			}
			case 37:
			{
				genera(linea, 191);
				jj_consume_token(37);
				expresion(linea);
				break;
			}
			case 90:
			{
				genera(linea, 192);
				jj_consume_token(90);
				expresion(linea);
				break;
			}
			case 83:
			{
				genera(linea, 193);
				jj_consume_token(83);
				expresion(linea);
				break;
			}
			case 5:
			{
				genera(linea, 182);
				jj_consume_token(5);
				expresion(linea);
				break;
			}
			case 86:
			{
				genera(linea, 173);
				jj_consume_token(86);
				expresion(linea);
				break;
			}
			case 21:
			{
				genera(linea, 175);
				jj_consume_token(21);
				genera_cad(linea);
				jj_consume_token(97);
				break;
			}
			case 32:
			{
				// A 105 name and a list of arguments in parentheses, which may be empty or hold
				// expressions separated by 115.
				genera(linea, 168);
				jj_consume_token(32);
				genera_cad(linea);
				jj_consume_token(105);
				genera(linea, 40);
				jj_consume_token(108);
				label_38: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 4:
					case 5:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 16:
					case 21:
					case 24:
					case 30:
					case 32:
					case 37:
					case 39:
					case 41:
					case 43:
					case 48:
					case 55:
					case 62:
					case 63:
					case 65:
					case 73:
					case 77:
					case 78:
					case 80:
					case 83:
					case 86:
					case 87:
					case 90:
					case 91:
					case 93:
					case 94:
					case 105:
					case 106:
					case 108:
					case 127:
					case 128:
					{
						expresion(linea);
						label_39: while (true)
						{
							switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
							{
								case 115:
								{
									break;
								}
								default:
								{
									jj_la1[44] = jj_gen;
									break label_39;
								}
							}
							genera(linea, 44);
							jj_consume_token(115);
							expresion(linea);
						}
						;
						break;

					}
					default:
					{
						jj_la1[45] = jj_gen;
						break;
					}
				}
				genera(linea, 41);
				jj_consume_token(109);
				break;
			}
			case 91:
			{
				// An optional 36, then either a 97 token or a 106 name that must be followed by
				// 102.
				genera(linea, 176);
				jj_consume_token(91);
				label_40: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 102:
					{
						genera(linea, 36);
						jj_consume_token(102);
						break;
					}
					default:
					{
						jj_la1[47] = jj_gen;
						break;
					}
				}
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 97:
					{
						genera_cad(linea);
						jj_consume_token(97);
						break;
					}
					case 106:
					{
						genera_cad(linea);
						jj_consume_token(106);
						genera(linea, 36);
						jj_consume_token(102);
						break;
					}
					default:
					{
						jj_la1[48] = jj_gen;
						jj_consume_token(-1);
						throw new ParseException();
					}
				}
				break;
			}
			case 10:
			{
				// The code and 40 are both written before this token is consumed; two expressions
				// separated by 115 must follow inside the parentheses.
				genera(linea, 171);
				genera(linea, 40);
				jj_consume_token(10);
				jj_consume_token(108);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				genera(linea, 41);
				jj_consume_token(109);
				break;
			}
			case 65:
			{
				genera(linea, 169);
				genera(linea, 40);
				jj_consume_token(65);
				jj_consume_token(108);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				genera(linea, 41);
				jj_consume_token(109);
				break;
			}
			case 30:
			{
				genera(linea, 185);
				jj_consume_token(30);
				expresion(linea);
				break;
			}
			case 78:
			{
				genera(linea, 178);
				jj_consume_token(78);
				expresion(linea);
				break;
			}
			case 87:
			{
				genera(linea, 180);
				jj_consume_token(87);
				expresion(linea);
				break;
			}
			case 12:
			{
				// comprueba_bin checks and writes the next token without consuming it, so the 93
				// or 94 token is consumed right after; an image that is not eight binary digits
				// throws first.
				genera(linea, 196);
				jj_consume_token(12);
				comprueba_bin(linea);
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 93:
					{
						jj_consume_token(93);
						break;
					}
					case 94:
					{
						jj_consume_token(94);
						break;
					}
					default:
					{
						jj_la1[43] = jj_gen;
						jj_consume_token(-1);
						throw new ParseException();
					}
				}
				break;
			}
			case 43:
			{
				genera(linea, 177);
				jj_consume_token(43);
				genera_cad(linea);
				jj_consume_token(97);
				break;
			}
			case 48:
			{
				genera(linea, 184);
				jj_consume_token(48);
				expresion(linea);
				break;
			}
			case 24:
			{
				genera(linea, 179);
				jj_consume_token(24);
				expresion(linea);
				break;
			}
			case 8:
			{
				genera(linea, 172);
				jj_consume_token(8);
				expresion(linea);
				genera(linea, 44);
				jj_consume_token(115);
				expresion(linea);
				break;
			}
			case 7:
			{
				genera(linea, 181);
				jj_consume_token(7);
				expresion(linea);
				break;
			}
			default:
			{
				jj_la1[49] = jj_gen;
				jj_consume_token(-1);
				throw new ParseException();
			}
		}
	}

	/**
	 * Parses term, then any number of operator-and-term pairs, as one flat chain with no
	 * precedence; every operator op_mat accepts is written where it stands. Three terms joined by
	 * kinds 127 and 129 come out as term, 43, term, 42, term. The loop continues only while the
	 * next kind is one that op_mat accepts.
	 */
	public static final void expresion(Vector linea) throws ParseException
	{
		termino(linea);
		label_41: while (true)
		{
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
			{
				case 6:
				case 57:
				case 118:
				case 119:
				case 120:
				case 124:
				case 125:
				case 126:
				case 127:
				case 128:
				case 129:
				case 130:
				case 134:
				{
					break;
				}
				default:
				{
					jj_la1[50] = jj_gen;
					break label_41;
				}
			}
			op_mat(linea);
			termino(linea);
		}
		;
	}

	/**
	 * Parses one operand: a name, a number (93 through genera_int, 94 through genera_float), an
	 * expression in parentheses, a function through funcion, or a leading 127 or 128 followed by a
	 * whole expression. The prefix forms write 43 or 45 and then call expresion, so a 128 before
	 * the terms 1, 127, 2 writes 45 followed by the encoding of all three in order.
	 */
	public static final void termino(Vector linea) throws ParseException
	{
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
		{
			case 106:
			{
				genera_cad(linea);
				jj_consume_token(106);
				break;
			}
			case 127:
			{
				genera(linea, 43);
				jj_consume_token(127);
				expresion(linea);
				break;
			}
			case 65:
			case 73:
			case 77:
			case 78:
			case 80:
			case 83:
			case 86:
			case 87:
			case 90:
			case 91:
			{
				funcion(linea);
				break;
			}
			case 105:
			{
				genera_cad(linea);
				jj_consume_token(105);
				break;
			}
			case 93:
			{
				// genera_int and genera_float read the number through getToken(1), so they must
				// run before the token is consumed.
				genera_int(linea);
				jj_consume_token(93);
				break;
			}
			case 94:
			{
				genera_float(linea);
				jj_consume_token(94);
				break;
			}
			case 108:
			{
				genera(linea, 40);
				jj_consume_token(108);
				expresion(linea);
				genera(linea, 41);
				jj_consume_token(109);
				break;
			}
			case 128:
			{
				genera(linea, 45);
				jj_consume_token(128);
				expresion(linea);
				break;
			}
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
			case 16:
			case 21:
			case 24:
			case 30:
			case 32:
			case 37:
			case 39:
			case 41:
			case 43:
			case 48:
			case 55:
			case 62:
			case 63:
			{
				funcion(linea);
				break;
			}
			default:
			{
				jj_la1[51] = jj_gen;
				jj_consume_token(-1);
				throw new ParseException();
			}
		}
	}

	/**
	 * Maps each operator kind to one code. Most use the genera_char code of a symbol (60 '<', 62
	 * '>', 61 '=', 43 '+', 45 '-', 42 '*', 47 '/', 94 '^'), and kinds 57, 6, 124, 125 and 126 get
	 * 197 to 201.
	 */
	public static final void op_mat(Vector linea) throws ParseException
	{
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
		{
			case 120:
			{
				genera(linea, 60);
				jj_consume_token(120);
				break;
			}
			case 129:
			{
				genera(linea, 42);
				jj_consume_token(129);
				break;
			}
			case 118:
			{
				genera(linea, 61);
				jj_consume_token(118);
				break;
			}
			case 57:
			{
				genera(linea, 197);
				jj_consume_token(57);
				break;
			}
			case 127:
			{
				genera(linea, 43);
				jj_consume_token(127);
				break;
			}
			case 119:
			{
				genera(linea, 62);
				jj_consume_token(119);
				break;
			}
			case 130:
			{
				genera(linea, 47);
				jj_consume_token(130);
				break;
			}
			case 128:
			{
				genera(linea, 45);
				jj_consume_token(128);
				break;
			}
			case 134:
			{
				genera(linea, 94);
				jj_consume_token(134);
				break;
			}
			case 6:
			{
				genera(linea, 198);
				jj_consume_token(6);
				break;
			}
			case 124:
			{
				genera(linea, 199);
				jj_consume_token(124);
				break;
			}
			case 125:
			{
				genera(linea, 200);
				jj_consume_token(125);
				break;
			}
			case 126:
			{
				genera(linea, 201);
				jj_consume_token(126);
				break;
			}
			default:
			{
				jj_la1[52] = jj_gen;
				jj_consume_token(-1);
				throw new ParseException();
			}
		}
	}

	/**
	 * Parses a print list: an optional item, then for each 114 or 115 a separator code (59 or 44)
	 * and another call to op_print. Because every item is optional, separators may follow one
	 * another with nothing between them. Each separator adds one level of recursion, so a long
	 * list uses a deep stack.
	 */
	public static final void op_print(Vector linea) throws ParseException
	{
		label_44: switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
		{
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
			case 14:
			case 16:
			case 21:
			case 24:
			case 30:
			case 31:
			case 32:
			case 37:
			case 38:
			case 39:
			case 41:
			case 42:
			case 43:
			case 48:
			case 55:
			case 59:
			case 60:
			case 62:
			case 63:
			case 65:
			case 73:
			case 77:
			case 78:
			case 80:
			case 83:
			case 86:
			case 87:
			case 90:
			case 91:
			case 93:
			case 94:
			case 97:
			case 105:
			case 106:
			case 108:
			case 127:
			case 128:
			{
				// Tried first for any item start: 106 followed by 102 becomes a name and 36,
				// because termino would consume only the 106 and leave the 102 unparsed.
				if (jj_2_3(2))
				{
					genera_cad(linea);
					jj_consume_token(106);
					genera(linea, 36);
					jj_consume_token(102);
				}
				else switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
				{
					case 4:
					case 5:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 16:
					case 21:
					case 24:
					case 30:
					case 32:
					case 37:
					case 39:
					case 41:
					case 43:
					case 48:
					case 55:
					case 62:
					case 63:
					case 65:
					case 73:
					case 77:
					case 78:
					case 80:
					case 83:
					case 86:
					case 87:
					case 90:
					case 91:
					case 93:
					case 94:
					case 105:
					case 106:
					case 108:
					case 127:
					case 128:
					{
						expresion(linea);
						break;
					}
					case 97:
					{
						genera_cad(linea);
						jj_consume_token(97);
						break;
					}
					// These six prefixed items write the same codes that instruccion writes for
					// the same leading tokens.
					case 38:
					{
						genera(linea, 217);
						jj_consume_token(38);
						expresion(linea);
						break;
					}
					case 42:
					{
						genera(linea, 221);
						jj_consume_token(42);
						expresion(linea);
						break;
					}
					case 14:
					{
						genera(linea, 220);
						jj_consume_token(14);
						expresion(linea);
						break;
					}
					case 31:
					{
						genera(linea, 219);
						jj_consume_token(31);
						expresion(linea);
						break;
					}
					case 59:
					{
						genera(linea, 222);
						jj_consume_token(59);
						expresion(linea);
						break;
					}
					case 60:
					{
						genera(linea, 218);
						jj_consume_token(60);
						expresion(linea);
						break;
					}
					default:
					{
						jj_la1[53] = jj_gen;
						jj_consume_token(-1);
						throw new ParseException();
					}
				}
				break;
			}
			default:
			{
				jj_la1[54] = jj_gen;
				break;
			}
		}
		// Each 114 or 115 writes its code and hands the rest of the list to a recursive call,
		// which may itself parse an empty item.
		label_45: while (true)
		{
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
			{
				case 114:
				case 115:
				{
					break;
				}
				default:
				{
					jj_la1[55] = jj_gen;
					break label_45;
				}
			}
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk)
			{
				case 114:
				{
					genera(linea, 59);
					jj_consume_token(114);
					break;
				}
				case 115:
				{
					genera(linea, 44);
					jj_consume_token(115);
					break;
				}
				default:
				{
					jj_la1[56] = jj_gen;
					jj_consume_token(-1);
					throw new ParseException();
				}
			}
			op_print(linea);
		}
		;
	}

	/**
	 * Checks that the next token's image is exactly eight characters of 0 and 1, then writes each
	 * as 48 or 49, marker 14 and five bytes 0, 0, value, 0, 0. For 00000101 the value is 4 + 1 =
	 * 5. The token is not consumed here, and both errors report its line and column.
	 */
	static void comprueba_bin(Vector linea) throws ParseException
	{
		Token t = getToken(1);
		String num = t.image;
		if (num.length() != 8)
		{
			throw new ParseException("Encountered an error in " + num + " at line " + t.beginLine + ", column "
					+ t.beginColumn + ".\n" + "Was expecting a binary number of length eigth.");
		}
		else
		{
			for (int i = 0; i < num.length(); i++)
			{
				// | is the non-short-circuit or; with boolean operands it gives the same result as
				// ||.
				if (!(num.charAt(i) == '0' | num.charAt(i) == '1'))
				{
					throw new ParseException("Encountered an error in " + num + " at line " + t.beginLine + ", column "
							+ t.beginColumn + ".\n" + "Was expecting a binary number.");
				}
			}

			int decimal = 0;
			for (int i = 0; i < 8; i++)
			{
				if (num.charAt(i) == '1')
				{
					// Character i is worth 2^(7 - i), so the first character is the most
					// significant; += converts the double sum back to int.
					decimal += Math.pow(2, (7 - i));
					genera(linea, '1');
				}
				else genera(linea, '0');
			}
			genera(linea, 14);

			// '\0' is 0, so this writes 0, 0, value, 0, 0, the same short form genera_int uses for
			// small integers, with a high byte of 0.
			genera(linea, '\0');
			genera(linea, '\0');
			genera(linea, decimal);
			genera(linea, '\0');
			genera(linea, '\0');

			return;
		}
	}

	/**
	 * Copies the characters of every token up to token 104, or to the end of the input (token 0),
	 * unchanged. That token is left unconsumed for nueva_linea to consume. getNextToken advances
	 * jj_gen, so lookahead records and failure marks from before are outdated.
	 */
	static void skip_line(Vector linea) throws ParseException
	{
		Token t = getToken(1);

		// Testing kind 0 as well as 104 makes the copy stop at end of input when the last line has
		// no 104.
		while (t.kind != 104 && t.kind != 0)
		{
			genera_cad(linea);
			// getNextToken is used instead of jj_consume_token because any kind is accepted here.
			getNextToken();
			t = getToken(1);
		}
	}

	/**
	 * Every output value passes through here as decimal text, so a char argument is stored as its
	 * code: genera(linea, '1') stores "49".
	 */
	static void genera(Vector linea, int num) throws ParseException
	{
		linea.add(Integer.toString(num));
	}

	/**
	 * Writes an integer token: its digits as character codes, marker 14, then five bytes. Values
	 * below 65536 use 0, 0, low byte, high byte, 0, so 300 gives 51, 48, 48, 14, 0, 0, 44, 1, 0
	 * (300 & 255 = 44, 300 >> 8 = 1). Larger values use the exponent-and-mantissa form below, and
	 * values of 2^127 or more throw with the token's position. The token is read but not consumed.
	 */
	static void genera_int(Vector linea) throws ParseException
	{
		Token t = getToken(1);
		String num = t.image;
		int texp;

		// The image is parsed as a double so that values beyond the int range still reach the size
		// check.
		double entero = Double.parseDouble(num);

		if (entero >= Math.pow(2, 127))
		{
			throw new ParseException("Encountered an error in " + num + " at line " + t.beginLine + ", column "
					+ t.beginColumn + ".\n" + "The number is too big.");
		}

		for (int i = 0; i < num.length(); i++)
		{
			// For a decimal digit, Character.getNumericValue gives its value, so 48 + value is
			// that digit's character code.
			genera(linea, 48 + Character.getNumericValue(num.charAt(i)));
		}

		genera(linea, 14);

		if (entero < (65536))
		{
			genera(linea, '\0');
			genera(linea, '\0');
			genera(linea, (int) entero & 255); // Byte más bajo
			genera(linea, (int) entero >> 8); // Byte alto
			genera(linea, '\0');

			return;

		}

		else
		{
			// Coma flotante: byte de exponente y cuatro bytes de mantisa
			double numtemp = entero;
			texp = 128;
			// Halves the value until it is below 1, raising the exponent from 128 at each step;
			// 65536 = 2^16 needs 17 halvings, ending at 0.5 with exponent 145.
			while (numtemp >= 1)
			{
				numtemp = numtemp / 2;
				texp = texp + 1;
			}
			genera(linea, texp);
			double sumas = 0;
			boolean[] mant = new boolean[32];
			// Builds the binary fraction greedily: bit i is set when adding 2^-(i + 1) keeps the
			// sum within the value, which gives 32 fraction bits from left to right. For 0.5 only
			// bit 0 is set.
			for (int i = 0; i < 32; i++)
			{
				if (sumas + (1 / Math.pow(2, i + 1)) <= numtemp)
				{
					sumas = sumas + (1 / Math.pow(2, i + 1));
					mant[i] = true;
				}
				else mant[i] = false;
			}
			// The value here lies in [0.5, 1), so bit 0 is always set, and clearing it drops the
			// leading one; 65536 therefore gives 145, 0, 0, 0, 0.
			mant[0] = false;
			int dec = 0;
			// Packs the 32 bits into four bytes, with the most significant bit first in each byte.
			for (int i = 0; i < 32; i += 8)
			{
				dec = 0;
				for (int k = i; k < i + 8; k++)
				{
					if (mant[k] == true)
					{
						dec = (int) (dec + Math.pow(2, ((7 - (k - i)))));
					}
				}
				genera(linea, dec);
			}
			return;
		}
	}

	/**
	 * Writes a decimal-number token: the characters 0 to 9, '.', '+', '-', 'e' and 'E' of its
	 * image as their codes, marker 14, then five bytes. A whole value below 65536 uses the short
	 * integer form, so 2.0 gives 50, 46, 48, 14, 0, 0, 2, 0, 0; other values use an exponent byte
	 * and four mantissa bytes. Values of 2^127 or more throw, and the token is not consumed.
	 */
	static void genera_float(Vector linea) throws ParseException
	{
		Token t = getToken(1);
		String num = t.image;
		int texp;

		double base10 = Double.parseDouble(num);

		if (base10 >= Math.pow(2, 127))
		{
			throw new ParseException("Encountered an error in " + num + " at line " + t.beginLine + ", column "
					+ t.beginColumn + ".\n" + "The number is too big.");
		}

		// Any other character in the image matches no case and is left out of the output.
		for (int i = 0; i < num.length(); i++)
		{
			switch (num.charAt(i))
			{
				case '0':
					genera(linea, '0');
					break;
				case '1':
					genera(linea, '1');
					break;
				case '2':
					genera(linea, '2');
					break;
				case '3':
					genera(linea, '3');
					break;
				case '4':
					genera(linea, '4');
					break;
				case '5':
					genera(linea, '5');
					break;
				case '6':
					genera(linea, '6');
					break;
				case '7':
					genera(linea, '7');
					break;
				case '8':
					genera(linea, '8');
					break;
				case '9':
					genera(linea, '9');
					break;
				case '.':
					genera(linea, '.');
					break;
				case '+':
					genera(linea, '+');
					break;
				case '-':
					genera(linea, '-');
					break;
				case 'e':
					genera(linea, 'e');
					break;
				case 'E':
					genera(linea, 'E');
					break;
			}
		}

		genera(linea, 14);

		// The cast drops the fraction, and comparing the result with base10 detects whole values;
		// zero takes the short form here.
		int temp = (int) base10;

		if (temp == base10 & temp < (65536))
		{
			genera(linea, '\0');
			genera(linea, '\0');
			genera(linea, temp & 255); // Byte más bajo
			genera(linea, temp >> 8); // Byte alto
			genera(linea, '\0');

			return;
		}

		else
		{
			// Values from 0.5 up are halved down below 1 like in genera_int. For example, 1.5
			// becomes 0.75 with exponent 129, and its bits 11 lose the first one, giving 129, 64,
			// 0, 0, 0; 0.5 itself gives 128, 0, 0, 0, 0.
			if (base10 >= 0.5)
			{
				texp = 128;
				double temp2 = base10;
				while (temp2 >= 1)
				{
					temp2 /= 2;
					texp++;
				}
				genera(linea, texp);
				// Decimal a binario
				double sumas = 0;
				boolean[] mant = new boolean[32];
				for (int i = 0; i < 32; i++)
				{
					if (sumas + (1 / Math.pow(2, i + 1)) <= temp2)
					{
						sumas = sumas + (1 / Math.pow(2, i + 1));
						mant[i] = true;
					}
					else mant[i] = false;
				}
				mant[0] = false;
				int dec = 0;
				for (int i = 0; i < 32; i += 8)
				{
					dec = 0;
					for (int k = i; k < i + 8; k++)
					{
						if (mant[k] == true)
						{
							dec = (int) (dec + Math.pow(2, ((7 - (k - i)))));
						}
					}
					genera(linea, dec);
				}
			}

			else
			{
				// Values below 0.5 start from exponent 127. They are doubled until at least 0.5,
				// lowering the exponent once per extra doubling.
				texp = 127;
				// For 0.1 the first step gives 0.2, which is doubled to 0.4 and then 0.8, so the
				// exponent ends at 125 and the mantissa comes from 0.8. For 0.25 the first step
				// already gives 0.5, the exponent stays 127, and the cleared leading bit leaves
				// 127, 0, 0, 0, 0.
				double temp2 = base10 * 2;
				while (temp2 < 0.5)
				{
					temp2 = temp2 * 2;
					texp = texp - 1;
				}
				genera(linea, texp);
				// Decimal a binario
				double sumas = 0;
				boolean[] mant = new boolean[32];
				for (int i = 0; i < 32; i++)
				{
					if (sumas + (1 / Math.pow(2, i + 1)) <= temp2)
					{
						sumas = sumas + (1 / Math.pow(2, i + 1));
						mant[i] = true;
					}
					else mant[i] = false;
				}
				mant[0] = false;
				int dec = 0;
				for (int i = 0; i < 32; i += 8)
				{
					dec = 0;
					for (int k = i; k < i + 8; k++)
					{
						if (mant[k] == true)
						{
							dec = (int) (dec + Math.pow(2, ((7 - (k - i)))));
						}
					}
					genera(linea, dec);
				}
				return;
			}
		}
	}

	static void genera_char(Vector linea, char caracter) throws ParseException
	{
		switch (caracter)
		{
			case '!':
				genera(linea, 33);
				break;
			case '"':
				genera(linea, 34);
				break;
			case '#':
				genera(linea, 35);
				break;
			case '$':
				genera(linea, 36);
				break;
			case '%':
				genera(linea, 37);
				break;
			case '&':
				genera(linea, 38);
				break;
			case '\'':
				genera(linea, 39);
				break;
			case '(':
				genera(linea, 40);
				break;
			case ')':
				genera(linea, 41);
				break;
			case '*':
				genera(linea, 42);
				break;
			case '+':
				genera(linea, 43);
				break;
			case ',':
				genera(linea, 44);
				break;
			case '-':
				genera(linea, 45);
				break;
			case '.':
				genera(linea, 46);
				break;
			case '/':
				genera(linea, 47);
				break;
			case '0':
				genera(linea, 48);
				break;
			case '1':
				genera(linea, 49);
				break;
			case '2':
				genera(linea, 50);
				break;
			case '3':
				genera(linea, 51);
				break;
			case '4':
				genera(linea, 52);
				break;
			case '5':
				genera(linea, 53);
				break;
			case '6':
				genera(linea, 54);
				break;
			case '7':
				genera(linea, 55);
				break;
			case '8':
				genera(linea, 56);
				break;
			case '9':
				genera(linea, 57);
				break;
			case ':':
				genera(linea, 58);
				break;
			case ';':
				genera(linea, 59);
				break;
			case '<':
				genera(linea, 60);
				break;
			case '=':
				genera(linea, 61);
				break;
			case '>':
				genera(linea, 62);
				break;
			case '?':
				genera(linea, 63);
				break;
			case '@':
				genera(linea, 64);
				break;
			case 'A':
				genera(linea, 65);
				break;
			case 'B':
				genera(linea, 66);
				break;
			case 'C':
				genera(linea, 67);
				break;
			case 'D':
				genera(linea, 68);
				break;
			case 'E':
				genera(linea, 69);
				break;
			case 'F':
				genera(linea, 70);
				break;
			case 'G':
				genera(linea, 71);
				break;
			case 'H':
				genera(linea, 72);
				break;
			case 'I':
				genera(linea, 73);
				break;
			case 'J':
				genera(linea, 74);
				break;
			case 'K':
				genera(linea, 75);
				break;
			case 'L':
				genera(linea, 76);
				break;
			case 'M':
				genera(linea, 77);
				break;
			case 'N':
				genera(linea, 78);
				break;
			case 'O':
				genera(linea, 79);
				break;
			case 'P':
				genera(linea, 80);
				break;
			case 'Q':
				genera(linea, 81);
				break;
			case 'R':
				genera(linea, 82);
				break;
			case 'S':
				genera(linea, 83);
				break;
			case 'T':
				genera(linea, 84);
				break;
			case 'U':
				genera(linea, 85);
				break;
			case 'V':
				genera(linea, 86);
				break;
			case 'W':
				genera(linea, 87);
				break;
			case 'X':
				genera(linea, 88);
				break;
			case 'Y':
				genera(linea, 89);
				break;
			case 'Z':
				genera(linea, 90);
				break;
			case '[':
				genera(linea, 91);
				break;
			case '\\':
				genera(linea, 92);
				break;
			case ']':
				genera(linea, 93);
				break;
			case '^':
				genera(linea, 94);
				break;
			case '_':
				genera(linea, 95);
				break;
			case 'a':
				genera(linea, 97);
				break;
			case 'b':
				genera(linea, 98);
				break;
			case 'c':
				genera(linea, 99);
				break;
			case 'd':
				genera(linea, 100);
				break;
			case 'e':
				genera(linea, 101);
				break;
			case 'f':
				genera(linea, 102);
				break;
			case 'g':
				genera(linea, 103);
				break;
			case 'h':
				genera(linea, 104);
				break;
			case 'i':
				genera(linea, 105);
				break;
			case 'j':
				genera(linea, 106);
				break;
			case 'k':
				genera(linea, 107);
				break;
			case 'l':
				genera(linea, 108);
				break;
			case 'm':
				genera(linea, 109);
				break;
			case 'n':
				genera(linea, 110);
				break;
			case 'o':
				genera(linea, 111);
				break;
			case 'p':
				genera(linea, 112);
				break;
			case 'q':
				genera(linea, 113);
				break;
			case 'r':
				genera(linea, 114);
				break;
			case 's':
				genera(linea, 115);
				break;
			case 't':
				genera(linea, 116);
				break;
			case 'u':
				genera(linea, 117);
				break;
			case 'v':
				genera(linea, 118);
				break;
			case 'w':
				genera(linea, 119);
				break;
			case 'x':
				genera(linea, 120);
				break;
			case 'y':
				genera(linea, 121);
				break;
			case 'z':
				genera(linea, 122);
				break;
			case '{':
				genera(linea, 123);
				break;
			case '|':
				genera(linea, 124);
				break;
			case '}':
				genera(linea, 125);
				break;
			case '~':
				genera(linea, 126);
				break;
			case '\u00a9':
				genera(linea, 127);
				break;
			case '\u00a3':
				genera(linea, 96);
				break;
			case ' ':
				genera(linea, 32);
				break;
			default:
				genera(linea, 63);
				break;
		}
	}

	/**
	 * Writes the next token's image one character at a time through genera_char without consuming
	 * the token; every caller consumes it right afterwards.
	 */
	static void genera_cad(Vector linea) throws ParseException
	{
		Token t = getToken(1);
		String cad = t.image;
		for (int i = 0; i < cad.length(); i++)
		{
			genera_char(linea, cad.charAt(i));
		}
	}

	/**
	 * Lookahead for the 106-then-102 form after '=' in the token-44 statement. It starts at the
	 * current token with a budget of xla new tokens and returns true when jj_3_1 matches, whether
	 * by returning false or by throwing jj_ls. The finally block records the attempt through
	 * jj_save in every case, so a later error report can replay it.
	 */
	static final private boolean jj_2_1(int xla)
	{
		jj_la = xla;
		jj_lastpos = jj_scanpos = token;
		try
		{
			return !jj_3_1();
		}
		catch (LookaheadSuccess ls)
		{
			return true;
		}
		finally
		{
			jj_save(0, xla);
		}
	}

	/**
	 * Same as jj_2_1 for slot 1; it decides the form at the start of the token-44 statement.
	 */
	static final private boolean jj_2_2(int xla)
	{
		jj_la = xla;
		jj_lastpos = jj_scanpos = token;
		try
		{
			return !jj_3_2();
		}
		catch (LookaheadSuccess ls)
		{
			return true;
		}
		finally
		{
			jj_save(1, xla);
		}
	}

	/**
	 * Same as jj_2_1 for slot 2; it decides the first form of an item in op_print.
	 */
	static final private boolean jj_2_3(int xla)
	{
		jj_la = xla;
		jj_lastpos = jj_scanpos = token;
		try
		{
			return !jj_3_3();
		}
		catch (LookaheadSuccess ls)
		{
			return true;
		}
		finally
		{
			jj_save(2, xla);
		}
	}

	/**
	 * Returns true on a mismatch and false on a match, the reverse of the jj_2 methods; it checks
	 * 106 and then 102. With a budget of 2, a match on 102 uses up the budget, so jj_scan_token
	 * throws jj_ls instead of returning.
	 */
	static final private boolean jj_3_1()
	{
		if (jj_scan_token(106)) return true;
		if (jj_scan_token(102)) return true;
		return false;
	}

	/**
	 * Same two-token check as jj_3_1, for slot 2.
	 */
	static final private boolean jj_3_3()
	{
		if (jj_scan_token(106)) return true;
		if (jj_scan_token(102)) return true;
		return false;
	}

	/**
	 * Same two-token check as jj_3_1, for slot 1.
	 */
	static final private boolean jj_3_2()
	{
		if (jj_scan_token(106)) return true;
		if (jj_scan_token(102)) return true;
		return false;
	}

	/**
	 * Table for kinds 0 to 31, indexed like jj_la1.
	 */
	private static void jj_la1_0()
	{
		jj_la1_0 = new int[] {
				0x0,
				0x1,
				0x0,
				0x1,
				0x0,
				0x412117b0,
				0x412117b0,
				0x0,
				0x412117b0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x412117b0,
				0x412117b0,
				0x0,
				0x0,
				0x0,
				0x412117b0,
				0x2200000,
				0x2200000,
				0x0,
				0x412117b0,
				0x0,
				0x0,
				0x0,
				0x412117b0,
				0x0,
				0x0,
				0x2200000,
				0x2200000,
				0x0,
				0x0,
				0x0,
				0x412117b0,
				0x2200000,
				0x2200000,
				0xbedee800,
				0x0,
				0x0,
				0x412117b0,
				0x0,
				0x0,
				0x0,
				0x412117b0,
				0x40,
				0x412117b0,
				0x40,
				0xc12157b0,
				0xc12157b0,
				0x0,
				0x0, };
	}

	/**
	 * Table for kinds 32 to 63, indexed like jj_la1.
	 */
	private static void jj_la1_1()
	{
		jj_la1_1 = new int[] {
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0xc0810aa1,
				0xc0810aa1,
				0x0,
				0xc0810aa1,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0xc0810aa1,
				0xc0810aa1,
				0x0,
				0x0,
				0x0,
				0xc0810aa1,
				0x0,
				0x0,
				0x0,
				0xc0810aa1,
				0x0,
				0x0,
				0x0,
				0xc0810aa1,
				0x0,
				0x0,
				0x2000,
				0x2000,
				0x0,
				0x0,
				0x0,
				0xc0810aa1,
				0x0,
				0x0,
				0x3d7ed55e,
				0x0,
				0x0,
				0xc0810aa1,
				0x0,
				0x0,
				0x0,
				0xc0810aa1,
				0x2000000,
				0xc0810aa1,
				0x2000000,
				0xd8810ee1,
				0xd8810ee1,
				0x0,
				0x0, };
	}

	/**
	 * Table for kinds 64 to 95, indexed like jj_la1.
	 */
	private static void jj_la1_2()
	{
		jj_la1_2 = new int[] {
				0x20000000,
				0x0,
				0x0,
				0x0,
				0x20000000,
				0x6cc96202,
				0x6cc96202,
				0x0,
				0x6cc96202,
				0x0,
				0x0,
				0x0,
				0x0,
				0x20000,
				0x2100000,
				0x0,
				0x0,
				0x0,
				0x6cc96202,
				0x6cc96202,
				0x0,
				0x0,
				0x0,
				0x6cc96202,
				0x1000,
				0x1000,
				0x0,
				0x6cc96202,
				0x0,
				0x0,
				0x0,
				0x6cc96202,
				0x0,
				0x0,
				0x1000,
				0x1000,
				0x0,
				0x0,
				0x0,
				0x6cc96202,
				0x1000,
				0x1000,
				0x10040dfd,
				0x60000000,
				0x0,
				0x6cc96202,
				0x0,
				0x0,
				0x0,
				0xcc96202,
				0x0,
				0x6cc96202,
				0x0,
				0x6cc96202,
				0x6cc96202,
				0x0,
				0x0, };
	}

	/**
	 * Table for kinds 96 to 127, indexed like jj_la1.
	 */
	private static void jj_la1_3()
	{
		jj_la1_3 = new int[] {
				0x100,
				0x0,
				0x200000,
				0x100,
				0x100,
				0x80001600,
				0x80001602,
				0x80000,
				0x80001602,
				0x80000,
				0x400,
				0x40,
				0x80000,
				0x0,
				0x0,
				0x2,
				0x600,
				0x600,
				0x80001600,
				0x80001600,
				0x600,
				0x40,
				0x80000,
				0x80001600,
				0x0,
				0x0,
				0x600,
				0x80001600,
				0x600,
				0x80000,
				0x600,
				0x80001600,
				0x600,
				0x40,
				0x0,
				0x0,
				0x600,
				0x40,
				0x80000,
				0x80001600,
				0x0,
				0x0,
				0x0,
				0x0,
				0x80000,
				0x80001600,
				0x400000,
				0x40,
				0x402,
				0x0,
				0xf1c00000,
				0x80001600,
				0xf1c00000,
				0x80001602,
				0x80001602,
				0xc0000,
				0xc0000, };
	}

	/**
	 * Table for kinds from 128 upward, indexed like jj_la1; the array in generateParseException
	 * holds kinds up to 135.
	 */
	private static void jj_la1_4()
	{
		jj_la1_4 = new int[] {
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x1,
				0x1,
				0x0,
				0x1,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x1,
				0x1,
				0x0,
				0x0,
				0x0,
				0x1,
				0x0,
				0x0,
				0x0,
				0x1,
				0x0,
				0x0,
				0x0,
				0x1,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x1,
				0x0,
				0x0,
				0x0,
				0x0,
				0x0,
				0x1,
				0x0,
				0x0,
				0x0,
				0x0,
				0x47,
				0x1,
				0x47,
				0x1,
				0x1,
				0x0,
				0x0, };
	}

	public BasicParser_2(InputStream stream)
	{
		if (jj_initialized_once)
		{
			System.out.println("ERROR: Second call to constructor of static parser.  You must");
			System.out
					.println("       either use ReInit() or set the JavaCC option STATIC to false");
			System.out.println("       during parser generation.");
			throw new Error();
		}
		jj_initialized_once = true;
		jj_input_stream = new SimpleCharStream(stream, 1, 1);
		token_source = new BasicParserTokenManager(jj_input_stream);
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 57; i++)
			jj_la1[i] = -1;
		for (int i = 0; i < jj_2_rtns.length; i++)
			jj_2_rtns[i] = new JJCalls();
	}

	/**
	 * Restarts on a new stream using the existing character stream and token manager, so a
	 * constructor that creates jj_input_stream must have run first. It resets the same parse state
	 * as the constructor and does not check jj_initialized_once.
	 */
	public static void ReInit(InputStream stream)
	{
		jj_input_stream.ReInit(stream, 1, 1);
		BasicParserTokenManager.ReInit(jj_input_stream);
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 57; i++)
			jj_la1[i] = -1;
		for (int i = 0; i < jj_2_rtns.length; i++)
			jj_2_rtns[i] = new JJCalls();
	}

	/**
	 * Same set-up as the InputStream constructor, reading characters from a Reader.
	 */
	public BasicParser_2(Reader stream)
	{
		if (jj_initialized_once)
		{
			System.out.println("ERROR: Second call to constructor of static parser.  You must");
			System.out
					.println("       either use ReInit() or set the JavaCC option STATIC to false");
			System.out.println("       during parser generation.");
			throw new Error();
		}
		jj_initialized_once = true;
		jj_input_stream = new SimpleCharStream(stream, 1, 1);
		token_source = new BasicParserTokenManager(jj_input_stream);
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 57; i++)
			jj_la1[i] = -1;
		for (int i = 0; i < jj_2_rtns.length; i++)
			jj_2_rtns[i] = new JJCalls();
	}

	/**
	 * Same reset as the InputStream form, reading from a Reader.
	 */
	public static void ReInit(Reader stream)
	{
		jj_input_stream.ReInit(stream, 1, 1);
		BasicParserTokenManager.ReInit(jj_input_stream);
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 57; i++)
			jj_la1[i] = -1;
		for (int i = 0; i < jj_2_rtns.length; i++)
			jj_2_rtns[i] = new JJCalls();
	}

	/**
	 * Uses the supplied token manager and creates no character stream, so jj_input_stream keeps
	 * whatever value it had.
	 */
	public BasicParser_2(BasicParserTokenManager tm)
	{
		if (jj_initialized_once)
		{
			System.out.println("ERROR: Second call to constructor of static parser.  You must");
			System.out
					.println("       either use ReInit() or set the JavaCC option STATIC to false");
			System.out.println("       during parser generation.");
			throw new Error();
		}
		jj_initialized_once = true;
		token_source = tm;
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 57; i++)
			jj_la1[i] = -1;
		for (int i = 0; i < jj_2_rtns.length; i++)
			jj_2_rtns[i] = new JJCalls();
	}

	/**
	 * An instance method, unlike the other ReInit forms; it only swaps the token manager and
	 * resets the parse state.
	 */
	public void ReInit(BasicParserTokenManager tm)
	{
		token_source = tm;
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 57; i++)
			jj_la1[i] = -1;
		for (int i = 0; i < jj_2_rtns.length; i++)
			jj_2_rtns[i] = new JJCalls();
	}

	/**
	 * Moves token forward, reusing a token already read by a peek or lookahead or else fetching a
	 * new one, and clears the cached kind. On a match it raises jj_gen, and on every 101st match
	 * it releases the start token of lookahead records older than the current generation. On a
	 * mismatch token is restored, so the error points after the last good token; jj_kind records
	 * the wanted kind and the exception from generateParseException is thrown.
	 */
	private static final Token jj_consume_token(int kind) throws ParseException
	{
		Token oldToken;
		if ((oldToken = token).next != null) token = token.next;
		else token = token.next = BasicParserTokenManager.getNextToken();
		jj_ntk = -1;
		if (token.kind == kind)
		{
			jj_gen++;
			if (++jj_gc > 100)
			{
				jj_gc = 0;
				for (int i = 0; i < jj_2_rtns.length; i++)
				{
					JJCalls c = jj_2_rtns[i];
					while (c != null)
					{
						// Stale records stay in the chain but drop their token reference; jj_save
						// reuses them because their gen is not above jj_gen.
						if (c.gen < jj_gen) c.first = null;
						c = c.next;
					}
				}
			}
			return token;
		}
		token = oldToken;
		jj_kind = kind;
		throw generateParseException();
	}

	/**
	 * Moves the lookahead position by one token and returns true when that token is not the wanted
	 * kind. Only steps onto new ground at jj_lastpos use up jj_la, and they read a token from the
	 * manager if none is cached. When jj_la reaches 0 on a matching token at the frontier, it
	 * throws jj_ls to end the lookahead as a success. With a budget of 2 scanning 106 then 102,
	 * the first step leaves 1, the second leaves 0, and a matching 102 throws.
	 */
	static private final boolean jj_scan_token(int kind)
	{
		if (jj_scanpos == jj_lastpos)
		{
			jj_la--;
			if (jj_scanpos.next == null)
			{
				jj_lastpos = jj_scanpos = jj_scanpos.next = BasicParserTokenManager.getNextToken();
			}
			else
			{
				jj_lastpos = jj_scanpos = jj_scanpos.next;
			}
		}
		else
		{
			jj_scanpos = jj_scanpos.next;
		}
		// During a replay it counts how far the scan is past token and records the wanted kind at
		// that position, which builds the multi-token expected sequences.
		if (jj_rescan)
		{
			int i = 0;
			Token tok = token;
			while (tok != null && tok != jj_scanpos)
			{
				i++;
				tok = tok.next;
			}
			if (tok != null) jj_add_error_token(kind, i);
		}
		if (jj_scanpos.kind != kind) return true;
		if (jj_la == 0 && jj_scanpos == jj_lastpos) throw jj_ls;
		return false;
	}

	/**
	 * Consumes the next token whatever its kind, with no check, and raises jj_gen as a successful
	 * consume does.
	 */
	static final public Token getNextToken()
	{
		if (token.next != null) token = token.next;
		else token = token.next = BasicParserTokenManager.getNextToken();
		jj_ntk = -1;
		jj_gen++;
		return token;
	}

	/**
	 * Returns the token index places ahead without consuming it, fetching any missing tokens into
	 * the chain; getToken(1) is the next token and getToken(0) the current one.
	 */
	static final public Token getToken(int index)
	{
		Token t = lookingAhead ? jj_scanpos : token;
		for (int i = 0; i < index; i++)
		{
			if (t.next != null) t = t.next;
			else t = t.next = BasicParserTokenManager.getNextToken();
		}
		return t;
	}

	/**
	 * Peeks at the next kind, stores it in jj_ntk and keeps the token in token.next, so the
	 * following consume reuses that token instead of reading a new one.
	 */
	static private int jj_ntk()
	{
		if ((jj_nt = token.next) == null) return (jj_ntk = (token.next = BasicParserTokenManager
				.getNextToken()).kind);
		else return (jj_ntk = jj_nt.kind);
	}

	/**
	 * Expected-token sequences gathered for one error report, each an int array of kinds.
	 */
	private static Vector jj_expentries = new Vector();
	private static int[] jj_expentry;
	private static int jj_kind = -1;
	/**
	 * The sequence being built during a replay, jj_endpos entries long; only the first 100
	 * positions are tracked.
	 */
	private static int[] jj_lasttokens = new int[100];
	private static int jj_endpos;

	/**
	 * Extends the current sequence when pos is the next position. Otherwise, if a sequence is
	 * pending, it stores a copy in jj_expentries unless an equal one (same length and same kinds)
	 * is already there, and then starts again at pos. Kinds at positions 1 and 2 build a two-kind
	 * sequence, and a later call at position 1 stores it and starts a new one. Positions of 100 or
	 * more are ignored.
	 */
	private static void jj_add_error_token(int kind, int pos)
	{
		if (pos >= 100) return;
		if (pos == jj_endpos + 1)
		{
			jj_lasttokens[jj_endpos++] = kind;
		}
		else if (jj_endpos != 0)
		{
			jj_expentry = new int[jj_endpos];
			for (int i = 0; i < jj_endpos; i++)
			{
				jj_expentry[i] = jj_lasttokens[i];
			}
			boolean exists = false;
			for (Enumeration e = jj_expentries.elements(); e.hasMoreElements();)
			{
				int[] oldentry = (int[]) (e.nextElement());
				if (oldentry.length == jj_expentry.length)
				{
					exists = true;
					for (int i = 0; i < jj_expentry.length; i++)
					{
						if (oldentry[i] != jj_expentry[i])
						{
							exists = false;
							break;
						}
					}
					if (exists) break;
				}
			}
			if (!exists) jj_expentries.addElement(jj_expentry);
			// pos 0, as passed by generateParseException, only flushes the pending sequence and
			// starts no new one.
			if (pos != 0) jj_lasttokens[(jj_endpos = pos) - 1] = kind;
		}
	}

	/**
	 * Builds the error for the current token. Expected kinds come from jj_kind, the kind a failed
	 * consume wanted, and from every choice point whose stamp equals jj_gen, that is, points tried
	 * since the last consumed token; each set bit adds a one-kind entry. Recorded lookaheads are
	 * then replayed to add multi-token sequences. The exception carries the last good token, the
	 * sequences and the tokenImage names.
	 */
	public static ParseException generateParseException()
	{
		jj_expentries.removeAllElements();
		boolean[] la1tokens = new boolean[136];
		for (int i = 0; i < 136; i++)
		{
			la1tokens[i] = false;
		}
		// jj_kind is cleared after use so that a later report does not repeat it.
		if (jj_kind >= 0)
		{
			la1tokens[jj_kind] = true;
			jj_kind = -1;
		}
		for (int i = 0; i < 57; i++)
		{
			if (jj_la1[i] == jj_gen)
			{
				// Bit j of table k maps to kind 32 * k + j, the layout that all five tables share.
				for (int j = 0; j < 32; j++)
				{
					if ((jj_la1_0[i] & (1 << j)) != 0)
					{
						la1tokens[j] = true;
					}
					if ((jj_la1_1[i] & (1 << j)) != 0)
					{
						la1tokens[32 + j] = true;
					}
					if ((jj_la1_2[i] & (1 << j)) != 0)
					{
						la1tokens[64 + j] = true;
					}
					if ((jj_la1_3[i] & (1 << j)) != 0)
					{
						la1tokens[96 + j] = true;
					}
					if ((jj_la1_4[i] & (1 << j)) != 0)
					{
						la1tokens[128 + j] = true;
					}
				}
			}
		}
		for (int i = 0; i < 136; i++)
		{
			if (la1tokens[i])
			{
				jj_expentry = new int[1];
				jj_expentry[0] = i;
				jj_expentries.addElement(jj_expentry);
			}
		}
		// jj_endpos is reset so the replay starts a fresh sequence, and the final (0, 0) call
		// flushes whatever sequence the replay left pending.
		jj_endpos = 0;
		jj_rescan_token();
		jj_add_error_token(0, 0);
		int[][] exptokseq = new int[jj_expentries.size()][];
		for (int i = 0; i < jj_expentries.size(); i++)
		{
			exptokseq[i] = (int[]) jj_expentries.elementAt(i);
		}
		return new ParseException(token, exptokseq, tokenImage);
	}

	/**
	 * Does nothing; this parser produces no trace output.
	 */
	public static final void enable_tracing()
	{}

	/**
	 * Does nothing, matching enable_tracing.
	 */
	public static final void disable_tracing()
	{}

	/**
	 * Replays each recorded lookahead whose gen is above jj_gen, meaning its scan reached past the
	 * current point, from its saved start token and with its saved budget. jj_rescan is set
	 * meanwhile, so the scanned kinds reach jj_add_error_token; records at or below jj_gen belong
	 * to earlier tokens and are skipped.
	 */
	static private final void jj_rescan_token()
	{
		jj_rescan = true;
		for (int i = 0; i < 3; i++)
		{
			JJCalls p = jj_2_rtns[i];
			do
			{
				if (p.gen > jj_gen)
				{
					jj_la = p.arg;
					jj_lastpos = jj_scanpos = p.first;
					switch (i)
					{
						case 0:
							jj_3_1();
							break;
						case 1:
							jj_3_2();
							break;
						case 2:
							jj_3_3();
							break;
					}
				}
				p = p.next;
			}
			while (p != null);
		}
		jj_rescan = false;
	}

	/**
	 * Records a lookahead attempt in slot index. It reuses the first record in the chain whose gen
	 * is not above jj_gen, or appends a new one if all are still current. gen becomes jj_gen plus
	 * the number of tokens scanned, xla - jj_la: a two-token lookahead that read both tokens
	 * stores jj_gen + 2, and one that stopped after the first stores jj_gen + 1.
	 */
	static private final void jj_save(int index, int xla)
	{
		JJCalls p = jj_2_rtns[index];
		while (p.gen > jj_gen)
		{
			if (p.next == null)
			{
				p = p.next = new JJCalls();
				break;
			}
			p = p.next;
		}
		p.gen = jj_gen + xla - jj_la;
		p.first = token;
		p.arg = xla;
	}

	/**
	 * One lookahead record: the generation its scan reached, the token it started from, its
	 * budget, and the next record in the same slot's chain.
	 */
	static final class JJCalls
	{
		int gen;
		Token first;
		int arg;
		JJCalls next;
	}

	/**
	 * Thrown by jj_scan_token to end a lookahead once its budget is used on a match; as an Error
	 * it is not caught by handlers for Exception, such as the one in main.
	 */
	static private final class LookaheadSuccess extends Error
	{}

}
