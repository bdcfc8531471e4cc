/*
 * XORs each char with the cycling key and complements it; a second call with the same key restores
 * the input.
 */
package com.lorlelio.nms.java.util;

public class Code {


  public static char[] crypt(char[] input, char[] key) {
    int ki = 0;
    char[] res = new char[input.length];

    for (int i = 0; i < input.length; i++) {
      if (ki >= key.length) {
        ki = 0;
      }
      res[i] = (char)(~(input[i] ^ key[ki++]));
    }

    return res;

  }

}
