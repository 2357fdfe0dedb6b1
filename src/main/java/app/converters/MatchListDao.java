package app.converters;

/** Room column converter the Match DAO holds; the Match table keeps its match data as JSON. */
public class MatchListDao {
}
