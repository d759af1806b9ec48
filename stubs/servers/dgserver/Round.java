// Stand-in for the DG game server's dealing and settling: one round of a game, dealt at random, and what each bet area wins.
package dgserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Round {
    String poker = "";
    String result;
    String road;
    /** What an area of the bet JSON returns for a stake of 1 (0 lost, 1 stake back). */
    final Map<String, Double> odds = new java.util.HashMap<>();
    /** The roulette number, -1 in other games; the map areas then hold the numbers they cover. */
    int number = -1;
    int[] dice;

    static Round play(int gameId, Random random) {
        switch (gameId) {
            case 3:
                return dragonTiger(random);
            case 7:
                return bull(random);
            case 5:
                return sicBo(random);
            case 4:
                return roulette(random);
            default:
                return baccarat(random);
        }
    }

    double payout(JSONObject bet) {
        double win = 0;
        for (Map.Entry<String, Object> e : bet.entrySet()) {
            if (e.getValue() instanceof Map) {
                for (Map.Entry<String, Object> inner : ((JSONObject) e.getValue()).entrySet()) {
                    win += ((Number) inner.getValue()).doubleValue() * nested(e.getKey(), inner.getKey());
                }
            } else if (e.getValue() instanceof Number) {
                Double o = odds.get(e.getKey());
                win += ((Number) e.getValue()).doubleValue() * (o == null ? 0 : o);
            }
        }
        return win;
    }

    double nested(String kind, String key) {
        if (number >= 0) {
            List<Integer> numbers = new ArrayList<>();
            for (String n : key.split("\\D+")) {
                if (!n.isEmpty()) {
                    numbers.add(Integer.parseInt(n));
                }
            }
            return numbers.contains(number) ? 36.0 / numbers.size() : 0;
        }
        int sum = dice[0] + dice[1] + dice[2];
        boolean triple = dice[0] == dice[1] && dice[1] == dice[2];
        int n = key.isEmpty() ? 0 : Integer.parseInt(key.replaceAll("\\D", ""));
        switch (kind) {
            case "threeForces":
                int k = count(n);
                return k == 0 ? 0 : 1 + k;
            case "nineWayGards":
                return count(n / 10) > 0 && count(n % 10) > 0 ? 6 : 0;
            case "pairs":
                return count(n) >= 2 ? 11 : 0;
            case "surroundDices":
                return triple && dice[0] == n ? 151 : 0;
            case "points":
                int[] pays = {0, 0, 0, 0, 61, 31, 18, 13, 9, 7, 7, 7, 7, 9, 13, 18, 31, 61};
                return sum == n && n < pays.length ? pays[n] : 0;
            default:
                return 0;
        }
    }

    int count(int face) {
        int k = 0;
        for (int d : dice) {
            if (d == face) {
                k++;
            }
        }
        return k;
    }

    static List<Integer> deck(Random random) {
        List<Integer> deck = new ArrayList<>();
        for (int i = 1; i <= 52; i++) {
            deck.add(i);
        }
        Collections.shuffle(deck, random);
        return deck;
    }

    static int rank(int card) {
        return (card - 1) % 13 + 1;
    }

    static int value(int card) {
        return rank(card) >= 10 ? 0 : rank(card);
    }

    static Round baccarat(Random random) {
        List<Integer> deck = deck(random);
        List<Integer> player = new ArrayList<>(deck.subList(0, 2));
        List<Integer> banker = new ArrayList<>(deck.subList(2, 4));
        int next = 4;
        int p = points(player);
        int b = points(banker);
        if (p < 8 && b < 8) {
            Integer third = null;
            if (p <= 5) {
                third = deck.get(next++);
                player.add(third);
                p = points(player);
            }
            int t = third == null ? -1 : value(third);
            boolean bankerDraws = third == null ? b <= 5
                    : b <= 2 || (b == 3 && t != 8) || (b == 4 && t >= 2 && t <= 7) || (b == 5 && t >= 4 && t <= 7) || (b == 6 && (t == 6 || t == 7));
            if (bankerDraws) {
                banker.add(deck.get(next));
                b = points(banker);
            }
        }
        boolean bPair = rank(banker.get(0)) == rank(banker.get(1));
        boolean pPair = rank(player.get(0)) == rank(player.get(1));
        int group = b > p ? 0 : (p > b ? 1 : 2);
        boolean big = player.size() + banker.size() > 4;
        Round r = new Round();
        r.result = (group * 4 + 1 + (bPair ? 1 : 0) + (pPair ? 2 : 0)) + "," + (big ? 2 : 1);
        r.road = r.result;
        JSONObject poker = new JSONObject();
        poker.put("banker", join(banker));
        poker.put("player", join(player));
        r.poker = poker.toJSONString();
        r.odds.put("banker", group == 0 ? 1.95 : (group == 2 ? 1 : 0));
        r.odds.put("banker6", group == 0 ? (b == 6 ? 1.5 : 2) : (group == 2 ? 1 : 0));
        r.odds.put("player", group == 1 ? 2.0 : (group == 2 ? 1 : 0));
        r.odds.put("tie", group == 2 ? 9.0 : 0);
        r.odds.put("bPair", bPair ? 12.0 : 0);
        r.odds.put("pPair", pPair ? 12.0 : 0);
        r.odds.put("big", big ? 1.54 : 0);
        r.odds.put("small", big ? 0 : 2.5);
        return r;
    }

    static int points(List<Integer> cards) {
        int sum = 0;
        for (int c : cards) {
            sum += value(c);
        }
        return sum % 10;
    }

    static String join(List<Integer> cards) {
        StringBuilder sb = new StringBuilder();
        for (int c : cards) {
            sb.append(sb.length() == 0 ? "" : "-").append(c);
        }
        return sb.toString();
    }

    static Round dragonTiger(Random random) {
        List<Integer> deck = deck(random);
        int d = deck.get(0);
        int t = deck.get(1);
        int code = rank(d) > rank(t) ? 1 : (rank(t) > rank(d) ? 2 : 3);
        Round r = new Round();
        r.result = code + "";
        r.road = code + "";
        JSONObject poker = new JSONObject();
        poker.put("dragon", d + "");
        poker.put("tiger", t + "");
        r.poker = poker.toJSONString();
        r.odds.put("dragon", code == 1 ? 2.0 : (code == 3 ? 0.5 : 0));
        r.odds.put("tiger", code == 2 ? 2.0 : (code == 3 ? 0.5 : 0));
        r.odds.put("tie", code == 3 ? 9.0 : 0);
        side(r, "dragon", d);
        side(r, "tiger", t);
        return r;
    }

    static void side(Round r, String name, int card) {
        boolean red = (card - 1) / 13 % 2 == 1;
        boolean seven = rank(card) == 7;
        r.odds.put(name + "Red", red && !seven ? 1.9 : 0);
        r.odds.put(name + "Black", !red && !seven ? 1.9 : 0);
        r.odds.put(name + "Odd", rank(card) % 2 == 1 && !seven ? 1.75 : 0);
        r.odds.put(name + "Even", rank(card) % 2 == 0 ? 2.05 : 0);
    }

    static Round bull(Random random) {
        List<Integer> deck = deck(random);
        int[] cards = new int[20];
        int[] points = new int[4];
        for (int i = 0; i < 20; i++) {
            cards[i] = deck.get(i);
        }
        for (int h = 0; h < 4; h++) {
            points[h] = bullPoint(cards, h * 5);
        }
        Round r = new Round();
        StringBuilder wins = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            boolean playerWins = points[i] > points[0] || (points[i] == points[0] && maxCard(cards, i * 5) > maxCard(cards, 0));
            wins.append(i == 1 ? "" : ",").append(playerWins ? 1 : 0);
            int point = playerWins ? points[i] : points[0];
            String winner = playerWins ? "player" + i : "banker" + i;
            r.odds.put(winner + "Equal", 2.0);
            r.odds.put(winner + "Double", 1 + (point >= 10 ? 3.0 : (point >= 7 ? 2 : 1)));
            r.odds.put(winner + "Many", 1.0 + Math.max(1, Math.min(point, 10)));
        }
        r.result = points[0] + "," + points[1] + "," + points[2] + "," + points[3] + "|" + wins;
        r.road = points[0] + "," + points[1] + "," + points[2] + "," + points[3] + "#" + wins;
        JSONObject poker = new JSONObject();
        poker.put("firstcard", deck.get(20));
        poker.put("pokerIndexs", cards);
        poker.put("pointIndexs", points);
        r.poker = poker.toJSONString();
        return r;
    }

    static int bullValue(int card) {
        return Math.min(rank(card), 10);
    }

    /** 0 no bull, 1-9 bull n, 10 bull bull, 11 five faces. */
    static int bullPoint(int[] cards, int from) {
        int sum = 0;
        boolean faces = true;
        for (int i = from; i < from + 5; i++) {
            sum += bullValue(cards[i]);
            faces &= rank(cards[i]) > 10;
        }
        if (faces) {
            return 11;
        }
        for (int a = from; a < from + 5; a++) {
            for (int b = a + 1; b < from + 5; b++) {
                for (int c = b + 1; c < from + 5; c++) {
                    if ((bullValue(cards[a]) + bullValue(cards[b]) + bullValue(cards[c])) % 10 == 0) {
                        int rest = sum % 10;
                        return rest == 0 ? 10 : rest;
                    }
                }
            }
        }
        return 0;
    }

    static int maxCard(int[] cards, int from) {
        int max = 0;
        for (int i = from; i < from + 5; i++) {
            max = Math.max(max, rank(cards[i]) * 4 + (cards[i] - 1) / 13);
        }
        return max;
    }

    static Round sicBo(Random random) {
        Round r = new Round();
        r.dice = new int[]{1 + random.nextInt(6), 1 + random.nextInt(6), 1 + random.nextInt(6)};
        int sum = r.dice[0] + r.dice[1] + r.dice[2];
        boolean triple = r.dice[0] == r.dice[1] && r.dice[1] == r.dice[2];
        r.result = "" + r.dice[0] + r.dice[1] + r.dice[2];
        r.road = r.result;
        r.odds.put("big", !triple && sum >= 11 ? 2.0 : 0);
        r.odds.put("small", !triple && sum <= 10 ? 2.0 : 0);
        r.odds.put("odd", !triple && sum % 2 == 1 ? 2.0 : 0);
        r.odds.put("even", !triple && sum % 2 == 0 ? 2.0 : 0);
        r.odds.put("allDices", triple ? 31.0 : 0);
        return r;
    }

    static Round roulette(Random random) {
        Round r = new Round();
        int n = random.nextInt(37);
        r.number = n;
        r.result = n + "";
        r.road = n + "";
        boolean red = isRed(n);
        r.odds.put("four", n <= 3 ? 9.0 : 0);
        r.odds.put("firstRow", n > 0 && n % 3 == 1 ? 3.0 : 0);
        r.odds.put("sndRow", n > 0 && n % 3 == 2 ? 3.0 : 0);
        r.odds.put("thrRow", n > 0 && n % 3 == 0 ? 3.0 : 0);
        r.odds.put("firstCol", n >= 1 && n <= 12 ? 3.0 : 0);
        r.odds.put("sndCol", n >= 13 && n <= 24 ? 3.0 : 0);
        r.odds.put("thrCol", n >= 25 ? 3.0 : 0);
        r.odds.put("red", n > 0 && red ? 2.0 : 0);
        r.odds.put("black", n > 0 && !red ? 2.0 : 0);
        r.odds.put("odd", n > 0 && n % 2 == 1 ? 2.0 : 0);
        r.odds.put("even", n > 0 && n % 2 == 0 ? 2.0 : 0);
        r.odds.put("low", n >= 1 && n <= 18 ? 2.0 : 0);
        r.odds.put("high", n >= 19 ? 2.0 : 0);
        return r;
    }

    static boolean isRed(int n) {
        for (int red : new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36}) {
            if (red == n) {
                return true;
            }
        }
        return false;
    }
}
