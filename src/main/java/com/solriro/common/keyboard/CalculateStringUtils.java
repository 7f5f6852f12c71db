package com.solriro.common.keyboard;

import java.math.BigDecimal;

/**
 * 计算键盘输入的算式，支持 + - * 和小数，* 优先；运算按十进制进行，0.1+0.2 得 0.3
 */
public class CalculateStringUtils {

    /**
     * 空串为 0；末尾多余的运算符忽略，如 "12+" 得 12；数字前的 - 为负号，如 "-2*3" 得 -6
     */
    public static double eval(String expression) {
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal term = null;
        char termOp = '+';
        char multiplyOp = 0;
        int i = 0;
        String s = expression == null ? "" : expression.replace(" ", "");
        while (i < s.length()) {
            // Reads one signed number.
            int start = i;
            if (s.charAt(i) == '-' || s.charAt(i) == '+') {
                i++;
            }
            while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.equals("-") || number.equals("+") || number.isEmpty()) {
                break;
            }
            BigDecimal value = new BigDecimal(number);
            term = multiplyOp == '*' ? term.multiply(value) : value;
            multiplyOp = 0;
            if (i >= s.length()) {
                break;
            }
            char op = s.charAt(i++);
            if (op == '*') {
                multiplyOp = '*';
            } else {
                sum = termOp == '+' ? sum.add(term) : sum.subtract(term);
                termOp = op;
                term = null;
            }
        }
        if (term != null) {
            sum = termOp == '+' ? sum.add(term) : sum.subtract(term);
        }
        return sum.doubleValue();
    }
}
