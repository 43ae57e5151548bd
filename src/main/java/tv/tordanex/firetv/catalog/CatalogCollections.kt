/*
 * Holds fixed lists of curated film collections, each entry a title, a year, optional alternate
 * titles and a parentId, and resolves them against a catalog of movie items. buildCollectionIndex
 * maps every movie under its normalized title keys, with and without a trailing year, and under
 * its tmdbId. resolveCollection then looks up each entry's title and alternates, keeps items whose
 * year is within one of the entry's year, and picks a single copy with bestOf, which ranks by
 * homeCopyScore and can restrict to English items. The index depends only on the movie list, so
 * one index can serve every collection for the same catalog. The resolved list follows entry order
 * and holds each item key at most once.
 */
package tv.tordanex.firetv.catalog

import kotlin.math.abs
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.TitleParser
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.tmdbIdOrNull

// ----- Static collection definitions -----
// Curated movie franchises.

val homeCollections: List<CollectionDef> = listOf(
    CollectionDef(
        id = "fr-harry-potter",
        title = "Harry Potter",
        subtitle = "Wizarding World",
        entries = listOf(
            CollectionEntry("Harry Potter and the Philosopher's Stone", 2001,
                alts = listOf("Harry Potter and the Sorcerer's Stone"), parentId = "hp"),
            CollectionEntry("Harry Potter and the Chamber of Secrets", 2002, parentId = "hp"),
            CollectionEntry("Harry Potter and the Prisoner of Azkaban", 2004, parentId = "hp"),
            CollectionEntry("Harry Potter and the Goblet of Fire", 2005, parentId = "hp"),
            CollectionEntry("Harry Potter and the Order of the Phoenix", 2007, parentId = "hp"),
            CollectionEntry("Harry Potter and the Half-Blood Prince", 2009, parentId = "hp"),
            CollectionEntry("Harry Potter and the Deathly Hallows: Part 1", 2010, parentId = "hp"),
            CollectionEntry("Harry Potter and the Deathly Hallows: Part 2", 2011, parentId = "hp"),
            CollectionEntry("Fantastic Beasts and Where to Find Them", 2016, parentId = "fb"),
            CollectionEntry("Fantastic Beasts: The Crimes of Grindelwald", 2018, parentId = "fb"),
            CollectionEntry("Fantastic Beasts: The Secrets of Dumbledore", 2022, parentId = "fb"),
        ),
    ),
    CollectionDef(
        id = "fr-matrix",
        title = "The Matrix",
        subtitle = "Red pill cinema",
        entries = listOf(
            CollectionEntry("The Matrix", 1999, parentId = "matrix"),
            CollectionEntry("The Matrix Reloaded", 2003, parentId = "matrix"),
            CollectionEntry("The Matrix Revolutions", 2003, parentId = "matrix"),
            CollectionEntry("The Matrix Resurrections", 2021, parentId = "matrix"),
        ),
    ),
    CollectionDef(
        id = "fr-home-alone",
        title = "Home Alone",
        subtitle = "Kevin's still got it",
        entries = listOf(
            CollectionEntry("Home Alone", 1990, parentId = "ha"),
            CollectionEntry("Home Alone 2: Lost in New York", 1992,
                alts = listOf("Home Alone 2"), parentId = "ha"),
            CollectionEntry("Home Alone 3", 1997, parentId = "ha"),
            CollectionEntry("Home Alone 4", 2002,
                alts = listOf("Home Alone 4: Taking Back the House"), parentId = "ha"),
            CollectionEntry("Home Alone: The Holiday Heist", 2012, parentId = "ha"),
            CollectionEntry("Home Sweet Home Alone", 2021, parentId = "ha"),
        ),
    ),
    CollectionDef(
        id = "fr-mcu",
        title = "Marvel Cinematic Universe",
        subtitle = "Phase by phase",
        entries = listOf(
            CollectionEntry("Iron Man", 2008, parentId = "mcu"),                // 1
            CollectionEntry("The Incredible Hulk", 2008, parentId = "mcu"),     // 2
            CollectionEntry("Iron Man 2", 2010, parentId = "mcu"),               // 3
            CollectionEntry("Thor", 2011, parentId = "mcu"),                      // 4
            CollectionEntry("Captain America: The First Avenger", 2011, parentId = "mcu"), // 5
            CollectionEntry("The Avengers", 2012,
                alts = listOf("Marvel's The Avengers", "Avengers Assemble"), parentId = "mcu"), // 6
            CollectionEntry("Iron Man 3", 2013, parentId = "mcu"),               // 7
            CollectionEntry("Thor: The Dark World", 2013, parentId = "mcu"),    // 8
            CollectionEntry("Captain America: The Winter Soldier", 2014, parentId = "mcu"), // 9
            CollectionEntry("Guardians of the Galaxy", 2014, parentId = "mcu"), // 10
            CollectionEntry("Avengers: Age of Ultron", 2015, parentId = "mcu"), // 11
            CollectionEntry("Ant-Man", 2015, parentId = "mcu"),                  // 12
            CollectionEntry("Captain America: Civil War", 2016, parentId = "mcu"), // 13
            CollectionEntry("Doctor Strange", 2016, parentId = "mcu"),           // 14
            CollectionEntry("Guardians of the Galaxy Vol. 2", 2017, parentId = "mcu"), // 15
            CollectionEntry("Spider-Man: Homecoming", 2017, parentId = "mcu"),   // 16
            CollectionEntry("Thor: Ragnarok", 2017, parentId = "mcu"),           // 17
            CollectionEntry("Black Panther", 2018, parentId = "mcu"),            // 18
            CollectionEntry("Avengers: Infinity War", 2018, parentId = "mcu"),   // 19
            CollectionEntry("Ant-Man and the Wasp", 2018, parentId = "mcu"),    // 20
            CollectionEntry("Captain Marvel", 2019, parentId = "mcu"),           // 21
            CollectionEntry("Avengers: Endgame", 2019, parentId = "mcu"),        // 22
            CollectionEntry("Spider-Man: Far From Home", 2019, parentId = "mcu"), // 23
            CollectionEntry("Black Widow", 2021, parentId = "mcu"),              // 24
            CollectionEntry("Shang-Chi and the Legend of the Ten Rings", 2021, parentId = "mcu"), // 25
            CollectionEntry("Eternals", 2021, parentId = "mcu"),                  // 26
            CollectionEntry("Spider-Man: No Way Home", 2021, parentId = "mcu"),  // 27
            CollectionEntry("Doctor Strange in the Multiverse of Madness", 2022, parentId = "mcu"), // 28
            CollectionEntry("Thor: Love and Thunder", 2022, parentId = "mcu"),   // 29
            CollectionEntry("Black Panther: Wakanda Forever", 2022, parentId = "mcu"), // 30
            CollectionEntry("Ant-Man and the Wasp: Quantumania", 2023, parentId = "mcu"), // 31
            CollectionEntry("Guardians of the Galaxy Vol. 3", 2023, parentId = "mcu"), // 32
            CollectionEntry("The Marvels", 2023, parentId = "mcu"),              // 33
            CollectionEntry("Deadpool & Wolverine", 2024,
                alts = listOf("Deadpool and Wolverine"), parentId = "mcu"),         // 34
            CollectionEntry("Captain America: Brave New World", 2025, parentId = "mcu"), // 35
            CollectionEntry("Thunderbolts*", 2025,
                alts = listOf("Thunderbolts"), parentId = "mcu"),                     // 36
            CollectionEntry("The Fantastic Four: First Steps", 2025,
                alts = listOf("Fantastic Four: First Steps"), parentId = "mcu"),      // 37
            CollectionEntry("Spider-Man: Brand New Day", 2026, parentId = "mcu"),  // 38
            CollectionEntry("Avengers: Doomsday", 2026, parentId = "mcu"),              // 39
        ),
    ),
    CollectionDef(
        id = "fr-dcu",
        title = "DC Universe",
        subtitle = "League to Gods and Monsters",
        entries = listOf(
            CollectionEntry("Man of Steel", 2013, parentId = "dceu"),
            CollectionEntry("Batman v Superman: Dawn of Justice", 2016,
                alts = listOf("Batman v Superman", "Batman vs Superman: Dawn of Justice"), parentId = "dceu"),
            CollectionEntry("Suicide Squad", 2016, parentId = "dceu"),
            CollectionEntry("Wonder Woman", 2017, parentId = "dceu"),
            CollectionEntry("Justice League", 2017, parentId = "dceu"),
            CollectionEntry("Aquaman", 2018, parentId = "dceu"),
            CollectionEntry("Shazam!", 2019, alts = listOf("Shazam"), parentId = "dceu"),
            CollectionEntry("Birds of Prey", 2020,
                alts = listOf("Birds of Prey (and the Fantabulous Emancipation of One Harley Quinn)", "Harley Quinn: Birds of Prey"), parentId = "dceu"),
            CollectionEntry("Wonder Woman 1984", 2020, alts = listOf("Wonder Woman 84", "WW84"), parentId = "dceu"),
            CollectionEntry("Zack Snyder's Justice League", 2021, alts = listOf("Justice League Snyder Cut", "ZSJL", "Zack Snyder Justice League"), parentId = "dceu"),
            CollectionEntry("The Suicide Squad", 2021, parentId = "dceu"),
            CollectionEntry("Black Adam", 2022, parentId = "dceu"),
            CollectionEntry("Shazam! Fury of the Gods", 2023, alts = listOf("Shazam: Fury of the Gods"), parentId = "dceu"),
            CollectionEntry("The Flash", 2023, parentId = "dceu"),
            CollectionEntry("Blue Beetle", 2023, parentId = "dceu"),
            CollectionEntry("Aquaman and the Lost Kingdom", 2023,
                alts = listOf("Aquaman 2", "Aquaman: The Lost Kingdom"), parentId = "dceu"),
            // DCU group, 2025+
            CollectionEntry("Superman", 2025, alts = listOf("Superman: Legacy"), parentId = "dcu"),
            CollectionEntry("Supergirl", 2026, alts = listOf("Supergirl: Woman of Tomorrow"), parentId = "dcu"),
            CollectionEntry("Clayface", 2026, parentId = "dcu"),
        ),
    ),
    CollectionDef(
        id = "fr-star-wars",
        title = "Star Wars",
        subtitle = "A long time ago…",
        entries = listOf(
            CollectionEntry("Star Wars", 1977,
                alts = listOf("Star Wars: Episode IV - A New Hope", "A New Hope"), parentId = "sw"),
            CollectionEntry("The Empire Strikes Back", 1980,
                alts = listOf("Star Wars: Episode V - The Empire Strikes Back"), parentId = "sw"),
            CollectionEntry("Return of the Jedi", 1983,
                alts = listOf("Star Wars: Episode VI - Return of the Jedi"), parentId = "sw"),
            CollectionEntry("Star Wars: Episode I - The Phantom Menace", 1999,
                alts = listOf("The Phantom Menace"), parentId = "sw"),
            CollectionEntry("Star Wars: Episode II - Attack of the Clones", 2002,
                alts = listOf("Attack of the Clones"), parentId = "sw"),
            CollectionEntry("Star Wars: Episode III - Revenge of the Sith", 2005,
                alts = listOf("Revenge of the Sith"), parentId = "sw"),
            CollectionEntry("Star Wars: The Force Awakens", 2015,
                alts = listOf("Star Wars: Episode VII - The Force Awakens"), parentId = "sw"),
            CollectionEntry("Rogue One: A Star Wars Story", 2016,
                alts = listOf("Rogue One"), parentId = "sw"),
            CollectionEntry("Star Wars: The Last Jedi", 2017,
                alts = listOf("Star Wars: Episode VIII - The Last Jedi"), parentId = "sw"),
            CollectionEntry("Solo: A Star Wars Story", 2018,
                alts = listOf("Solo"), parentId = "sw"),
            CollectionEntry("Star Wars: The Rise of Skywalker", 2019,
                alts = listOf("Star Wars: Episode IX - The Rise of Skywalker"), parentId = "sw"),
        ),
    ),
    CollectionDef(
        id = "fr-fast-furious",
        title = "Fast & Furious",
        subtitle = "Family. And cars.",
        entries = listOf(
            CollectionEntry("The Fast and the Furious", 2001, parentId = "ff"),
            CollectionEntry("2 Fast 2 Furious", 2003, parentId = "ff"),
            CollectionEntry("The Fast and the Furious: Tokyo Drift", 2006, parentId = "ff"),
            CollectionEntry("Fast & Furious", 2009, parentId = "ff"),
            CollectionEntry("Fast Five", 2011, parentId = "ff"),
            CollectionEntry("Fast & Furious 6", 2013, parentId = "ff"),
            CollectionEntry("Furious 7", 2015, parentId = "ff"),
            CollectionEntry("The Fate of the Furious", 2017, parentId = "ff"),
            CollectionEntry("Fast & Furious Presents: Hobbs & Shaw", 2019,
                alts = listOf("Hobbs & Shaw", "Hobbs and Shaw"), parentId = "ff"),
            CollectionEntry("F9", 2021,
                alts = listOf("Fast & Furious 9", "Fast Nine"), parentId = "ff"),
            CollectionEntry("Fast X", 2023, parentId = "ff"),
        ),
    ),
    CollectionDef(
        id = "fr-mission-impossible",
        title = "Mission: Impossible",
        subtitle = "Ethan Hunt collection",
        entries = listOf(
            CollectionEntry("Mission: Impossible", 1996, parentId = "mi"),       // 1
            CollectionEntry("Mission: Impossible II", 2000,
                alts = listOf("Mission: Impossible 2"), parentId = "mi"),             // 2
            CollectionEntry("Mission: Impossible III", 2006,
                alts = listOf("Mission: Impossible 3"), parentId = "mi"),             // 3
            CollectionEntry("Mission: Impossible - Ghost Protocol", 2011, parentId = "mi"), // 4
            CollectionEntry("Mission: Impossible - Rogue Nation", 2015, parentId = "mi"),   // 5
            CollectionEntry("Mission: Impossible - Fallout", 2018, parentId = "mi"),      // 6
            CollectionEntry("Mission: Impossible - Dead Reckoning Part One", 2023,
                alts = listOf("Mission: Impossible - Dead Reckoning", "Mission: Impossible Dead Reckoning Part One"), parentId = "mi"), // 7
            CollectionEntry("Mission: Impossible - The Final Reckoning", 2025, parentId = "mi"), // 8
        ),
    ),
    CollectionDef(
        id = "fr-jurassic",
        title = "Jurassic",
        subtitle = "Life finds a way",
        entries = listOf(
            CollectionEntry("Jurassic Park", 1993, parentId = "jp"),
            CollectionEntry("The Lost World: Jurassic Park", 1997, parentId = "jp"),
            CollectionEntry("Jurassic Park III", 2001, parentId = "jp"),
            CollectionEntry("Jurassic World", 2015, parentId = "jw"),
            CollectionEntry("Jurassic World: Fallen Kingdom", 2018, parentId = "jw"),
            CollectionEntry("Jurassic World Dominion", 2022, parentId = "jw"),
            CollectionEntry("Jurassic World Rebirth", 2025, parentId = "jw"),
        ),
    ),
    CollectionDef(
        id = "fr-john-wick",
        title = "John Wick",
        subtitle = "Consequences. And pencils.",
        entries = listOf(
            CollectionEntry("John Wick", 2014, parentId = "jw"),                 // 1
            CollectionEntry("John Wick: Chapter 2", 2017, parentId = "jw"),       // 2
            CollectionEntry("John Wick: Chapter 3 - Parabellum", 2019,
                alts = listOf("John Wick: Chapter 3 – Parabellum", "John Wick Chapter 3 Parabellum"), parentId = "jw"),       // 3
            CollectionEntry("John Wick: Chapter 4", 2023, parentId = "jw"),        // 4
            CollectionEntry("Ballerina", 2025,
                alts = listOf("From the World of John Wick: Ballerina"), parentId = "jw"),
        ),
    ),
    CollectionDef(
        id = "fr-batman",
        title = "Batman",
        subtitle = "Gotham's finest",
        entries = listOf(
            CollectionEntry("Batman", 1989, parentId = "burton"),
            CollectionEntry("Batman Returns", 1992, parentId = "burton"),
            CollectionEntry("Batman Forever", 1995, parentId = "burton"),
            CollectionEntry("Batman & Robin", 1997, parentId = "burton"),
            CollectionEntry("Batman Begins", 2005, parentId = "nolan"),
            CollectionEntry("The Dark Knight", 2008, parentId = "nolan"),
            CollectionEntry("The Dark Knight Rises", 2012, parentId = "nolan"),
            CollectionEntry("Batman v Superman: Dawn of Justice", 2016, parentId = "snyder"),
            CollectionEntry("Joker", 2019, parentId = "joker"),
            CollectionEntry("Joker: Folie à Deux", 2024,
                alts = listOf("Joker Folie a Deux"), parentId = "joker"),
            CollectionEntry("The Batman", 2022, parentId = "reeves"),
        ),
    ),
    CollectionDef(
        id = "fr-pixar",
        title = "Pixar Favorites",
        subtitle = "Stories that stick",
        entries = listOf(
            CollectionEntry("Toy Story", 1995, parentId = "toy"),
            CollectionEntry("Toy Story 2", 1999, parentId = "toy"),
            CollectionEntry("Toy Story 3", 2010, parentId = "toy"),
            CollectionEntry("Toy Story 4", 2019, parentId = "toy"),
            CollectionEntry("Lightyear", 2022, parentId = "toy"),
            CollectionEntry("A Bug's Life", 1998, parentId = "bug"),
            CollectionEntry("Monsters, Inc.", 2001, alts = listOf("Monsters Inc", "Monsters, Inc"), parentId = "monsters"),
            CollectionEntry("Monsters University", 2013, parentId = "monsters"),
            CollectionEntry("Finding Nemo", 2003, parentId = "finding"),
            CollectionEntry("Finding Dory", 2016, parentId = "finding"),
            CollectionEntry("The Incredibles", 2004, parentId = "inc"),
            CollectionEntry("Incredibles 2", 2018, parentId = "inc"),
            CollectionEntry("Cars", 2006, parentId = "cars"),
            CollectionEntry("Cars 2", 2011, parentId = "cars"),
            CollectionEntry("Cars 3", 2017, parentId = "cars"),
            CollectionEntry("Ratatouille", 2007, parentId = "rat"),
            CollectionEntry("WALL-E", 2008, alts = listOf("WALL·E", "Walle"), parentId = "walle"),
            CollectionEntry("Up", 2009, parentId = "up"),
            CollectionEntry("Brave", 2012, parentId = "brave"),
            CollectionEntry("Inside Out", 2015, parentId = "inside"),
            CollectionEntry("Inside Out 2", 2024, parentId = "inside"),
            CollectionEntry("The Good Dinosaur", 2015, parentId = "gooddino"),
            CollectionEntry("Coco", 2017, parentId = "coco"),
            CollectionEntry("Onward", 2020, parentId = "onward"),
            CollectionEntry("Soul", 2020, parentId = "soul"),
            CollectionEntry("Luca", 2021, parentId = "luca"),
            CollectionEntry("Turning Red", 2022, parentId = "red"),
            CollectionEntry("Elemental", 2023, parentId = "elemental"),
            CollectionEntry("Elio", 2025, parentId = "elio"),
        ),
    ),
    CollectionDef(
        id = "fr-dreamworks",
        title = "DreamWorks Hits",
        subtitle = "Shrek and company",
        entries = listOf(
            CollectionEntry("Shrek", 2001, parentId = "shrek"),
            CollectionEntry("Shrek 2", 2004, parentId = "shrek"),
            CollectionEntry("Shrek the Third", 2007, parentId = "shrek"),
            CollectionEntry("Shrek Forever After", 2010, parentId = "shrek"),
            CollectionEntry("Shark Tale", 2004, parentId = "shark"),
            CollectionEntry("Madagascar", 2005, parentId = "mada"),
            CollectionEntry("Madagascar: Escape 2 Africa", 2008, parentId = "mada"),
            CollectionEntry("Madagascar 3: Europe's Most Wanted", 2012, parentId = "mada"),
            CollectionEntry("Over the Hedge", 2006, parentId = "hedge"),
            CollectionEntry("Bee Movie", 2007, parentId = "bee"),
            CollectionEntry("Kung Fu Panda", 2008, parentId = "kfp"),
            CollectionEntry("Kung Fu Panda 2", 2011, parentId = "kfp"),
            CollectionEntry("Kung Fu Panda 3", 2016, parentId = "kfp"),
            CollectionEntry("Kung Fu Panda 4", 2024, parentId = "kfp"),
            CollectionEntry("Monsters vs. Aliens", 2009, parentId = "mva"),
            CollectionEntry("How to Train Your Dragon", 2010, parentId = "httyd"),
            CollectionEntry("How to Train Your Dragon 2", 2014, parentId = "httyd"),
            CollectionEntry("How to Train Your Dragon: The Hidden World", 2019, parentId = "httyd"),
            CollectionEntry("Megamind", 2010, parentId = "mega"),
            CollectionEntry("Puss in Boots", 2011, parentId = "puss"),
            CollectionEntry("Puss in Boots: The Last Wish", 2022, parentId = "puss"),
            CollectionEntry("The Croods", 2013, parentId = "croods"),
            CollectionEntry("The Croods: A New Age", 2020, parentId = "croods"),
            CollectionEntry("Trolls", 2016, parentId = "trolls"),
            CollectionEntry("Trolls World Tour", 2020, parentId = "trolls"),
            CollectionEntry("Trolls Band Together", 2023, parentId = "trolls"),
            CollectionEntry("The Boss Baby", 2017, parentId = "boss"),
            CollectionEntry("The Boss Baby: Family Business", 2021, parentId = "boss"),
            CollectionEntry("Abominable", 2019, parentId = "abo"),
            CollectionEntry("The Bad Guys", 2022, parentId = "bad"),
            CollectionEntry("The Wild Robot", 2024, parentId = "wild"),
        ),
    ),
    CollectionDef(
        id = "fr-disney-animation",
        title = "Disney Animation",
        subtitle = "From Arendelle to Motunui",
        entries = listOf(
            CollectionEntry("The Little Mermaid", 1989, parentId = "mermaid"),
            CollectionEntry("Beauty and the Beast", 1991, parentId = "batb"),
            CollectionEntry("Aladdin", 1992, parentId = "aladdin"),
            CollectionEntry("The Lion King", 1994, parentId = "lion"),
            CollectionEntry("Mufasa: The Lion King", 2024, parentId = "lion"),
            CollectionEntry("Pocahontas", 1995, parentId = "poca"),
            CollectionEntry("The Hunchback of Notre Dame", 1996, parentId = "hunch"),
            CollectionEntry("Hercules", 1997, parentId = "herc"),
            CollectionEntry("Mulan", 1998, parentId = "mulan"),
            CollectionEntry("Tarzan", 1999, parentId = "tarzan"),
            CollectionEntry("The Emperor's New Groove", 2000, parentId = "emperor"),
            CollectionEntry("Atlantis: The Lost Empire", 2001, parentId = "atlantis"),
            CollectionEntry("Lilo & Stitch", 2002, parentId = "lilo"),
            CollectionEntry("Chicken Little", 2005, parentId = "chicken"),
            CollectionEntry("Meet the Robinsons", 2007, parentId = "robinsons"),
            CollectionEntry("Bolt", 2008, parentId = "bolt"),
            CollectionEntry("The Princess and the Frog", 2009, parentId = "frog"),
            CollectionEntry("Tangled", 2010, parentId = "tangled"),
            CollectionEntry("Wreck-It Ralph", 2012, parentId = "ralph"),
            CollectionEntry("Ralph Breaks the Internet", 2018, parentId = "ralph"),
            CollectionEntry("Frozen", 2013, parentId = "frozen"),
            CollectionEntry("Frozen II", 2019, alts = listOf("Frozen 2"), parentId = "frozen"),
            CollectionEntry("Big Hero 6", 2014, parentId = "bighero"),
            CollectionEntry("Zootopia", 2016, parentId = "zootopia"),
            CollectionEntry("Zootopia 2", 2025, parentId = "zootopia"),
            CollectionEntry("Moana", 2016, parentId = "moana"),
            CollectionEntry("Moana 2", 2024, parentId = "moana"),
            CollectionEntry("Raya and the Last Dragon", 2021, parentId = "raya"),
            CollectionEntry("Encanto", 2021, parentId = "encanto"),
            CollectionEntry("Strange World", 2022, parentId = "strange"),
            CollectionEntry("Wish", 2023, parentId = "wish"),
        ),
    ),
    CollectionDef(
        id = "fr-marvel-more",
        title = "More Marvel",
        subtitle = "X-Men, Venom, Spider-Verse",
        entries = listOf(
            CollectionEntry("Blade", 1998, parentId = "blade"),
            CollectionEntry("Blade II", 2002, parentId = "blade"),
            CollectionEntry("Blade: Trinity", 2004, parentId = "blade"),
            CollectionEntry("X-Men", 2000, parentId = "xmen"),
            CollectionEntry("X2", 2003, alts = listOf("X2: X-Men United"), parentId = "xmen"),
            CollectionEntry("X-Men: The Last Stand", 2006, parentId = "xmen"),
            CollectionEntry("X-Men Origins: Wolverine", 2009, parentId = "xmen"),
            CollectionEntry("X-Men: First Class", 2011, parentId = "xmen"),
            CollectionEntry("The Wolverine", 2013, parentId = "xmen"),
            CollectionEntry("X-Men: Days of Future Past", 2014, parentId = "xmen"),
            CollectionEntry("X-Men: Apocalypse", 2016, parentId = "xmen"),
            CollectionEntry("Logan", 2017, parentId = "xmen"),
            CollectionEntry("Dark Phoenix", 2019, alts = listOf("X-Men: Dark Phoenix"), parentId = "xmen"),
            CollectionEntry("The New Mutants", 2020, parentId = "xmen"),
            CollectionEntry("Spider-Man", 2002, parentId = "raimi"),
            CollectionEntry("Spider-Man 2", 2004, parentId = "raimi"),
            CollectionEntry("Spider-Man 3", 2007, parentId = "raimi"),
            CollectionEntry("Fantastic Four", 2005, parentId = "ff"),
            CollectionEntry("Fantastic Four: Rise of the Silver Surfer", 2007, parentId = "ff"),
            CollectionEntry("Ghost Rider", 2007, parentId = "ghost"),
            CollectionEntry("Ghost Rider: Spirit of Vengeance", 2011, parentId = "ghost"),
            CollectionEntry("The Amazing Spider-Man", 2012, parentId = "asm"),
            CollectionEntry("The Amazing Spider-Man 2", 2014, parentId = "asm"),
            CollectionEntry("Fantastic Four", 2015, parentId = "ff2015"),
            CollectionEntry("Deadpool", 2016, parentId = "deadpool"),
            CollectionEntry("Deadpool 2", 2018, parentId = "deadpool"),
            CollectionEntry("Venom", 2018, parentId = "venom"),
            CollectionEntry("Venom: Let There Be Carnage", 2021, parentId = "venom"),
            CollectionEntry("Venom: The Last Dance", 2024, parentId = "venom"),
            CollectionEntry("Spider-Man: Into the Spider-Verse", 2018, parentId = "verse"),
            CollectionEntry("Spider-Man: Across the Spider-Verse", 2023, parentId = "verse"),
            CollectionEntry("Morbius", 2022, parentId = "sony"),
            CollectionEntry("Madame Web", 2024, parentId = "sony"),
            CollectionEntry("Kraven the Hunter", 2024, parentId = "sony"),
        ),
    ),
)

/**
 * Seasonal Christmas collections.
 */
val decemberCollections: List<CollectionDef> = listOf(
    CollectionDef(
        id = "dec-christmas-classics",
        title = "Christmas Classics",
        subtitle = "The ones you rewatch every year",
        entries = listOf(
            CollectionEntry("It's a Wonderful Life", 1946, parentId = "classic"),
            CollectionEntry("Miracle on 34th Street", 1947, parentId = "miracle"),
            CollectionEntry("White Christmas", 1954, parentId = "classic"),
            CollectionEntry("A Christmas Story", 1983, parentId = "story"),
            CollectionEntry("Trading Places", 1983, parentId = "trading"),
            CollectionEntry("Gremlins", 1984, parentId = "gremlins"),
            CollectionEntry("Lethal Weapon", 1987, parentId = "lethal"),
            CollectionEntry("Scrooged", 1988, parentId = "scrooged"),
            CollectionEntry("Die Hard", 1988, parentId = "diehard"),
            CollectionEntry("National Lampoon's Christmas Vacation", 1989, parentId = "vacation"),
            CollectionEntry("Home Alone", 1990, parentId = "ha"),
            CollectionEntry("Die Hard 2", 1990, parentId = "diehard"),
            CollectionEntry("Edward Scissorhands", 1990, parentId = "edward"),
            CollectionEntry("Home Alone 2: Lost in New York", 1992, alts = listOf("Home Alone 2"), parentId = "ha"),
            CollectionEntry("Batman Returns", 1992, parentId = "batmanxmas"),
            CollectionEntry("The Nightmare Before Christmas", 1993, parentId = "nbc"),
            CollectionEntry("The Santa Clause", 1994, parentId = "santa"),
            CollectionEntry("Die Hard with a Vengeance", 1995, parentId = "diehard"),
            CollectionEntry("Jingle All the Way", 1996, parentId = "jingle"),
            CollectionEntry("Home Alone 3", 1997, parentId = "ha"),
            CollectionEntry("Jack Frost", 1998, parentId = "jackfrost"),
            CollectionEntry("You've Got Mail", 1998, parentId = "mail"),
            CollectionEntry("The Family Man", 2000, parentId = "familyman"),
            CollectionEntry("Serendipity", 2001, parentId = "serendipity"),
            CollectionEntry("The Santa Clause 2", 2002, parentId = "santa"),
            CollectionEntry("Elf", 2003, parentId = "elf"),
            CollectionEntry("Love Actually", 2003, parentId = "loveact"),
            CollectionEntry("Bad Santa", 2003, parentId = "badsanta"),
            CollectionEntry("Surviving Christmas", 2004, parentId = "surviving"),
            CollectionEntry("Christmas with the Kranks", 2004, parentId = "kranks"),
            CollectionEntry("Joyeux Noel", 2005, alts = listOf("Joyeux Noël"), parentId = "joyeux"),
            CollectionEntry("The Family Stone", 2005, parentId = "stone"),
            CollectionEntry("The Holiday", 2006, parentId = "holiday"),
            CollectionEntry("The Santa Clause 3: The Escape Clause", 2006, parentId = "santa"),
            CollectionEntry("Deck the Halls", 2006, parentId = "deck"),
            CollectionEntry("Black Christmas", 2006, parentId = "black06"),
            CollectionEntry("Fred Claus", 2007, parentId = "fred"),
            CollectionEntry("This Christmas", 2007, parentId = "thisxmas"),
            CollectionEntry("Four Christmases", 2008, parentId = "four"),
            CollectionEntry("A Christmas Carol", 2009, parentId = "carol"),
            CollectionEntry("Nativity!", 2009, parentId = "nativity"),
            CollectionEntry("Home Alone: The Holiday Heist", 2012, parentId = "ha"),
            CollectionEntry("The Best Man Holiday", 2013, parentId = "bestman"),
            CollectionEntry("Krampus", 2015, parentId = "krampus"),
            CollectionEntry("Bad Santa 2", 2016, parentId = "badsanta"),
            CollectionEntry("Office Christmas Party", 2016, parentId = "office"),
            CollectionEntry("Almost Christmas", 2016, parentId = "almost"),
            CollectionEntry("The Man Who Invented Christmas", 2017, parentId = "invented"),
            CollectionEntry("Daddy's Home 2", 2017, parentId = "daddy"),
            CollectionEntry("Black Christmas", 2019, parentId = "black19"),
            CollectionEntry("Little Women", 2019, parentId = "lw"),
            CollectionEntry("Home Sweet Home Alone", 2021, parentId = "ha"),
            CollectionEntry("Violent Night", 2022, parentId = "violent"),
            CollectionEntry("Spirited", 2022, parentId = "spirited"),
            CollectionEntry("Scrooge: A Christmas Carol", 2022, parentId = "scrooge"),
            CollectionEntry("The Holdovers", 2023, parentId = "holdovers"),
            CollectionEntry("Red One", 2024, parentId = "redone"),
            CollectionEntry("Carry-On", 2024, parentId = "carry"),
        ),
    ),
    CollectionDef(
        id = "dec-kids-christmas",
        title = "Family Christmas",
        subtitle = "Magic for every age",
        entries = listOf(
            CollectionEntry("How the Grinch Stole Christmas!", 1966, parentId = "grinch"),
            CollectionEntry("Frosty the Snowman", 1969, parentId = "frosty"),
            CollectionEntry("A Charlie Brown Christmas", 1965, parentId = "peanuts"),
            CollectionEntry("Prancer", 1989, parentId = "prancer"),
            CollectionEntry("Santa Claus: The Movie", 1985, parentId = "santamovie"),
            CollectionEntry("How the Grinch Stole Christmas", 2000, parentId = "grinch"),
            CollectionEntry("The Polar Express", 2004, parentId = "polar"),
            CollectionEntry("Arthur Christmas", 2011, parentId = "arthur"),
            CollectionEntry("Rise of the Guardians", 2012, parentId = "guardians"),
            CollectionEntry("Frozen", 2013, parentId = "frozen"),
            CollectionEntry("Frozen Fever", 2015, parentId = "frozen"),
            CollectionEntry("Olaf's Frozen Adventure", 2017, parentId = "frozen"),
            CollectionEntry("The Star", 2017, parentId = "star"),
            CollectionEntry("Angela's Christmas", 2017, parentId = "angela"),
            CollectionEntry("The Grinch", 2018, parentId = "grinch"),
            CollectionEntry("The Christmas Chronicles", 2018, parentId = "chronicles"),
            CollectionEntry("The Nutcracker and the Four Realms", 2018, parentId = "nutcracker"),
            CollectionEntry("Klaus", 2019, parentId = "klaus"),
            CollectionEntry("Noelle", 2019, parentId = "noelle"),
            CollectionEntry("Frozen II", 2019, alts = listOf("Frozen 2"), parentId = "frozen"),
            CollectionEntry("Once Upon a Snowman", 2020, parentId = "frozen"),
            CollectionEntry("Angela's Christmas Wish", 2020, parentId = "angela"),
            CollectionEntry("The Christmas Chronicles: Part Two", 2020, alts = listOf("The Christmas Chronicles Part Two"), parentId = "chronicles"),
            CollectionEntry("Jingle Jangle: A Christmas Journey", 2020, parentId = "jinglejangle"),
            CollectionEntry("Godmothered", 2020, parentId = "godmothered"),
            CollectionEntry("Operation Christmas Drop", 2020, parentId = "drop"),
            CollectionEntry("The Christmas House", 2020, parentId = "xhouse"),
            CollectionEntry("A Boy Called Christmas", 2021, parentId = "boy"),
            CollectionEntry("8-Bit Christmas", 2021, parentId = "eightbit"),
            CollectionEntry("Christmas Again", 2021, parentId = "again"),
            CollectionEntry("A Castle for Christmas", 2021, parentId = "castle"),
            CollectionEntry("Yes Day", 2021, parentId = "yesday"),
            CollectionEntry("Timmy Failure: Mistakes Were Made", 2020, parentId = "timmy"),
            CollectionEntry("Zoey's Extraordinary Christmas", 2021, parentId = "zoey"),
            CollectionEntry("Disenchanted", 2022, parentId = "disenchanted"),
            CollectionEntry("Mickey Saves Christmas", 2022, parentId = "mickey"),
            CollectionEntry("A Christmas Story Christmas", 2022, parentId = "story2"),
            CollectionEntry("The Noel Diary", 2022, parentId = "noeldiary"),
            CollectionEntry("Your Christmas or Mine?", 2022, parentId = "ycom"),
            CollectionEntry("Tom and Jerry Snowman's Land", 2022, parentId = "tj"),
            CollectionEntry("The Guardians of the Galaxy Holiday Special", 2022, parentId = "gotg"),
            CollectionEntry("The Boss Baby: Christmas Bonus", 2022, parentId = "boss"),
            CollectionEntry("A Gingerbread Christmas", 2022, parentId = "gingerbread"),
            CollectionEntry("A New Orleans Noel", 2022, parentId = "neworleans"),
            CollectionEntry("Noel Next Door", 2022, parentId = "noelnextdoor"),
            CollectionEntry("Diary of a Wimpy Kid Christmas: Cabin Fever", 2023, parentId = "wimpy"),
            CollectionEntry("Your Christmas or Mine 2", 2023, parentId = "ycom"),
            CollectionEntry("Jones Family Christmas", 2023, parentId = "jones"),
            CollectionEntry("Holiday Road", 2023, parentId = "holidayroad"),
            CollectionEntry("The Fabric of Christmas", 2023, parentId = "fabric"),
            CollectionEntry("Holiday Twist", 2023, parentId = "twist"),
            CollectionEntry("A World Record Christmas", 2023, parentId = "worldrecord"),
            CollectionEntry("A Dash of Christmas", 2023, parentId = "dash"),
            CollectionEntry("A Biltmore Christmas", 2023, parentId = "biltmore"),
            CollectionEntry("Christmas Time Capsule", 2023, parentId = "capsule"),
            CollectionEntry("That Christmas", 2024, parentId = "that"),
            CollectionEntry("The Best Christmas Pageant Ever", 2024, parentId = "pageant"),
            CollectionEntry("Nutcrackers", 2024, parentId = "nutcrackers"),
            CollectionEntry("An Almost Christmas Story", 2024, parentId = "almoststory"),
            CollectionEntry("Disney Parks Magical Christmas Day Parade", 2024, parentId = "parade"),
            CollectionEntry("Oh. What. Fun.", 2025, parentId = "ohwhatfun"),
            CollectionEntry("My Secret Santa", 2025, parentId = "secretsanta"),
            CollectionEntry("The Christmas Bookshop", 2025, parentId = "bookshop"),
            CollectionEntry("A Dog's Perfect Christmas", 2026, parentId = "dog"),
            CollectionEntry("Mr. & Mrs. Christmas", 2026, parentId = "mrandmrs"),
            CollectionEntry("Unbearable Christmas", 2026, parentId = "unbearable"),
            CollectionEntry("Winnie the Pooh: A Very Merry Pooh Year", 2002, parentId = "pooh"),
            CollectionEntry("It's a Very Merry Muppet Christmas Movie", 2002, parentId = "muppet"),
            CollectionEntry("Barbie in the Nutcracker", 2001, parentId = "barbie"),
            CollectionEntry("Barbie in A Christmas Carol", 2008, parentId = "barbie"),
            CollectionEntry("Barbie: A Perfect Christmas", 2011, parentId = "barbie"),
            CollectionEntry("Beethoven's Christmas Adventure", 2011, parentId = "beethoven"),
            CollectionEntry("LEGO Star Wars Holiday Special", 2020, parentId = "lego"),
            CollectionEntry("Trolls Holiday in Harmony", 2021, parentId = "trolls"),
            CollectionEntry("Nativity 2: Danger in the Manger!", 2012, parentId = "nativity"),
            CollectionEntry("The Ultimate Christmas Present", 2000, parentId = "ultimate"),
            CollectionEntry("Christmas Inheritance", 2017, parentId = "inheritance"),
            CollectionEntry("A Merry Friggin' Christmas", 2014, parentId = "friggin"),
            CollectionEntry("Crown for Christmas", 2015, parentId = "crown"),
            CollectionEntry("A Christmas Carol", 2020, parentId = "carol20"),
        ),
    ),
    CollectionDef(
        id = "dec-holiday-cheer",
        title = "Christmas Romance & Comedy",
        subtitle = "Feel-good holiday watches",
        entries = listOf(
            CollectionEntry("Love Actually", 2003, parentId = "loveact"),
            CollectionEntry("The Holiday", 2006, parentId = "holiday"),
            CollectionEntry("A Bad Moms Christmas", 2017, parentId = "badmoms"),
            CollectionEntry("A Christmas Prince", 2017, parentId = "prince"),
            CollectionEntry("The Princess Switch", 2018, parentId = "switch"),
            CollectionEntry("A Christmas Prince: The Royal Wedding", 2018, parentId = "prince"),
            CollectionEntry("Last Christmas", 2019, parentId = "last"),
            CollectionEntry("Let It Snow", 2019, parentId = "letitsnow"),
            CollectionEntry("The Knight Before Christmas", 2019, parentId = "knight"),
            CollectionEntry("A Christmas Prince: The Royal Baby", 2019, parentId = "prince"),
            CollectionEntry("Holidate", 2020, parentId = "holidate"),
            CollectionEntry("Happiest Season", 2020, parentId = "happiest"),
            CollectionEntry("The Princess Switch: Switched Again", 2020, parentId = "switch"),
            CollectionEntry("Love Hard", 2021, parentId = "lovehard"),
            CollectionEntry("Single All the Way", 2021, parentId = "single"),
            CollectionEntry("Falling for Christmas", 2022, parentId = "falling"),
            CollectionEntry("Candy Cane Lane", 2023, parentId = "candy"),
            CollectionEntry("Genie", 2023, parentId = "genie"),
            CollectionEntry("Family Switch", 2023, parentId = "familyswitch"),
            CollectionEntry("Hot Frosty", 2024, parentId = "hotfrosty"),
            CollectionEntry("Our Little Secret", 2024, parentId = "secret"),
            CollectionEntry("The Merry Gentlemen", 2024, parentId = "merry"),
            CollectionEntry("Dear Santa", 2024, parentId = "dear"),
            CollectionEntry("Bridget Jones: Mad About the Boy", 2025, parentId = "bridget"),
            CollectionEntry("A Very Jonas Christmas Movie", 2025, parentId = "jonas"),
        ),
    ),
)

/**
 * Horror franchises. buildHomeFeed gives each collection that resolves to at least 4 items its own
 * row; the items of smaller ones go into the combined Horror row.
 */
val horrorCollections: List<CollectionDef> = listOf(
    CollectionDef(
        id = "horror-conjuring",
        title = "The Conjuring Universe",
        subtitle = "Based on the Warren files",
        entries = listOf(
            CollectionEntry("The Conjuring", 2013, parentId = "conjuring"),
            CollectionEntry("Annabelle", 2014, parentId = "annabelle"),
            CollectionEntry("The Conjuring 2", 2016, parentId = "conjuring"),
            CollectionEntry("Annabelle: Creation", 2017, parentId = "annabelle"),
            CollectionEntry("The Nun", 2018, parentId = "nun"),
            CollectionEntry("The Curse of La Llorona", 2019, parentId = "llorona"),
            CollectionEntry("Annabelle Comes Home", 2019, parentId = "annabelle"),
            CollectionEntry("The Conjuring: The Devil Made Me Do It", 2021,
                alts = listOf("The Conjuring 3"), parentId = "conjuring"),
            CollectionEntry("The Nun II", 2023, alts = listOf("The Nun 2"), parentId = "nun"),
            CollectionEntry("The Conjuring: Last Rites", 2025, parentId = "conjuring"),
        ),
    ),
    CollectionDef(
        id = "horror-scream",
        title = "Scream",
        subtitle = "What's your favourite scary movie?",
        entries = listOf(
            CollectionEntry("Scream", 1996, parentId = "scream"),
            CollectionEntry("Scream 2", 1997, parentId = "scream"),
            CollectionEntry("Scream 3", 2000, parentId = "scream"),
            CollectionEntry("Scream 4", 2011, parentId = "scream"),
            CollectionEntry("Scream", 2022, alts = listOf("Scream 5"), parentId = "scream"),
            CollectionEntry("Scream VI", 2023, alts = listOf("Scream 6"), parentId = "scream"),
        ),
    ),
    CollectionDef(
        id = "horror-halloween",
        title = "Halloween",
        subtitle = "The night he came home",
        entries = listOf(
            CollectionEntry("Halloween", 1978, parentId = "halloween"),
            CollectionEntry("Halloween II", 1981, alts = listOf("Halloween 2"), parentId = "halloween"),
            CollectionEntry("Halloween III: Season of the Witch", 1982, parentId = "halloween"),
            CollectionEntry("Halloween 4: The Return of Michael Myers", 1988, parentId = "halloween"),
            CollectionEntry("Halloween 5: The Revenge of Michael Myers", 1989, parentId = "halloween"),
            CollectionEntry("Halloween: The Curse of Michael Myers", 1995, parentId = "halloween"),
            CollectionEntry("Halloween H20: 20 Years Later", 1998, parentId = "halloween"),
            CollectionEntry("Halloween: Resurrection", 2002, parentId = "halloween"),
            CollectionEntry("Halloween", 2007, parentId = "zombie"),
            CollectionEntry("Halloween II", 2009, parentId = "zombie"),
            CollectionEntry("Halloween", 2018, parentId = "halloween18"),
            CollectionEntry("Halloween Kills", 2021, parentId = "halloween18"),
            CollectionEntry("Halloween Ends", 2022, parentId = "halloween18"),
        ),
    ),
    CollectionDef(
        id = "horror-saw",
        title = "Saw",
        subtitle = "Let the games begin",
        entries = listOf(
            CollectionEntry("Saw", 2004, parentId = "saw"),
            CollectionEntry("Saw II", 2005, alts = listOf("Saw 2"), parentId = "saw"),
            CollectionEntry("Saw III", 2006, alts = listOf("Saw 3"), parentId = "saw"),
            CollectionEntry("Saw IV", 2007, alts = listOf("Saw 4"), parentId = "saw"),
            CollectionEntry("Saw V", 2008, alts = listOf("Saw 5"), parentId = "saw"),
            CollectionEntry("Saw VI", 2009, alts = listOf("Saw 6"), parentId = "saw"),
            CollectionEntry("Saw 3D", 2010, alts = listOf("Saw: The Final Chapter"), parentId = "saw"),
            CollectionEntry("Jigsaw", 2017, parentId = "saw"),
            CollectionEntry("Spiral", 2021, alts = listOf("Spiral: From the Book of Saw"), parentId = "saw"),
            CollectionEntry("Saw X", 2023, alts = listOf("Saw 10"), parentId = "saw"),
        ),
    ),
    CollectionDef(
        id = "horror-insidious",
        title = "Insidious",
        subtitle = "Into the Further",
        entries = listOf(
            CollectionEntry("Insidious", 2011, parentId = "insidious"),
            CollectionEntry("Insidious: Chapter 2", 2013, alts = listOf("Insidious 2"), parentId = "insidious"),
            CollectionEntry("Insidious: Chapter 3", 2015, alts = listOf("Insidious 3"), parentId = "insidious"),
            CollectionEntry("Insidious: The Last Key", 2018, parentId = "insidious"),
            CollectionEntry("Insidious: The Red Door", 2023, parentId = "insidious"),
        ),
    ),
    CollectionDef(
        id = "horror-final-destination",
        title = "Final Destination",
        subtitle = "Death has a design",
        entries = listOf(
            CollectionEntry("Final Destination", 2000, parentId = "fd"),
            CollectionEntry("Final Destination 2", 2003, parentId = "fd"),
            CollectionEntry("Final Destination 3", 2006, parentId = "fd"),
            CollectionEntry("The Final Destination", 2009, alts = listOf("Final Destination 4"), parentId = "fd"),
            CollectionEntry("Final Destination 5", 2011, parentId = "fd"),
            CollectionEntry("Final Destination Bloodlines", 2025,
                alts = listOf("Final Destination 6"), parentId = "fd"),
        ),
    ),
    CollectionDef(
        id = "horror-elm-street",
        title = "A Nightmare on Elm Street",
        subtitle = "Whatever you do, don't fall asleep",
        entries = listOf(
            CollectionEntry("A Nightmare on Elm Street", 1984, parentId = "elm"),
            CollectionEntry("A Nightmare on Elm Street 2: Freddy's Revenge", 1985, parentId = "elm"),
            CollectionEntry("A Nightmare on Elm Street 3: Dream Warriors", 1987, parentId = "elm"),
            CollectionEntry("A Nightmare on Elm Street 4: The Dream Master", 1988, parentId = "elm"),
            CollectionEntry("A Nightmare on Elm Street 5: The Dream Child", 1989, parentId = "elm"),
            CollectionEntry("Freddy's Dead: The Final Nightmare", 1991, parentId = "elm"),
            CollectionEntry("Wes Craven's New Nightmare", 1994, alts = listOf("New Nightmare"), parentId = "elm"),
            CollectionEntry("Freddy vs. Jason", 2003, alts = listOf("Freddy vs Jason"), parentId = "elm"),
            CollectionEntry("A Nightmare on Elm Street", 2010, parentId = "elm10"),
        ),
    ),
    CollectionDef(
        id = "horror-evil-dead",
        title = "Evil Dead",
        subtitle = "Groovy",
        entries = listOf(
            CollectionEntry("The Evil Dead", 1981, parentId = "evildead"),
            CollectionEntry("Evil Dead II", 1987, alts = listOf("Evil Dead 2"), parentId = "evildead"),
            CollectionEntry("Army of Darkness", 1992, parentId = "evildead"),
            CollectionEntry("Evil Dead", 2013, parentId = "evildead13"),
            CollectionEntry("Evil Dead Rise", 2023, parentId = "evildead13"),
        ),
    ),
    CollectionDef(
        id = "horror-quiet-place",
        title = "A Quiet Place",
        subtitle = "If they hear you, they hunt you",
        entries = listOf(
            CollectionEntry("A Quiet Place", 2018, parentId = "quiet"),
            CollectionEntry("A Quiet Place Part II", 2021, alts = listOf("A Quiet Place 2"), parentId = "quiet"),
            CollectionEntry("A Quiet Place: Day One", 2024, parentId = "quiet"),
        ),
    ),
    CollectionDef(
        id = "horror-it",
        title = "It",
        subtitle = "You'll float too",
        entries = listOf(
            CollectionEntry("It", 2017, parentId = "it"),
            CollectionEntry("It Chapter Two", 2019, alts = listOf("It: Chapter Two", "It 2"), parentId = "it"),
        ),
    ),
)

/**
 * Acclaimed horror films, resolved English-only to top up the combined Horror row when the
 * franchise collections leave it short.
 */
val horrorPicksCollection: CollectionDef = CollectionDef(
    id = "horror-picks",
    title = "Horror",
    subtitle = "Skip if easily startled",
    entries = listOf(
        CollectionEntry("Psycho", 1960),
        CollectionEntry("Rosemary's Baby", 1968),
        CollectionEntry("The Exorcist", 1973),
        CollectionEntry("The Texas Chain Saw Massacre", 1974, alts = listOf("The Texas Chainsaw Massacre")),
        CollectionEntry("Carrie", 1976),
        CollectionEntry("The Omen", 1976),
        CollectionEntry("Alien", 1979),
        CollectionEntry("The Shining", 1980),
        CollectionEntry("The Thing", 1982),
        CollectionEntry("Poltergeist", 1982),
        CollectionEntry("Candyman", 1992),
        CollectionEntry("The Blair Witch Project", 1999),
        CollectionEntry("The Others", 2001),
        CollectionEntry("The Ring", 2002),
        CollectionEntry("28 Days Later", 2002),
        CollectionEntry("The Descent", 2005),
        CollectionEntry("The Orphanage", 2007),
        CollectionEntry("[REC]", 2007, alts = listOf("REC")),
        CollectionEntry("1408", 2007),
        CollectionEntry("The Mist", 2007),
        CollectionEntry("Trick 'r Treat", 2007, alts = listOf("Trick r Treat")),
        CollectionEntry("Paranormal Activity", 2007),
        CollectionEntry("Drag Me to Hell", 2009),
        CollectionEntry("The Cabin in the Woods", 2012),
        CollectionEntry("Sinister", 2012),
        CollectionEntry("Oculus", 2013),
        CollectionEntry("The Babadook", 2014),
        CollectionEntry("It Follows", 2014),
        CollectionEntry("The Witch", 2015, alts = listOf("The VVitch")),
        CollectionEntry("Train to Busan", 2016),
        CollectionEntry("Don't Breathe", 2016),
        CollectionEntry("Lights Out", 2016),
        CollectionEntry("Hush", 2016),
        CollectionEntry("The Autopsy of Jane Doe", 2016),
        CollectionEntry("Get Out", 2017),
        CollectionEntry("Gerald's Game", 2017),
        CollectionEntry("Hereditary", 2018),
        CollectionEntry("Midsommar", 2019),
        CollectionEntry("Us", 2019),
        CollectionEntry("Doctor Sleep", 2019),
        CollectionEntry("Ready or Not", 2019),
        CollectionEntry("The Invisible Man", 2020),
        CollectionEntry("Malignant", 2021),
        CollectionEntry("The Black Phone", 2022),
        CollectionEntry("Smile", 2022),
        CollectionEntry("Barbarian", 2022),
        CollectionEntry("X", 2022),
        CollectionEntry("Pearl", 2022),
        CollectionEntry("M3GAN", 2022, alts = listOf("Megan")),
        CollectionEntry("Talk to Me", 2023),
        CollectionEntry("Late Night with the Devil", 2024),
        CollectionEntry("Longlegs", 2024),
        CollectionEntry("The Substance", 2024),
        CollectionEntry("Nosferatu", 2024),
        CollectionEntry("Sinners", 2025),
        CollectionEntry("Weapons", 2025),
    ),
)

/**
 * Thrillers for the Thriller row, resolved English-only after the horror rows have claimed their
 * titles.
 */
val thrillerPicksCollection: CollectionDef = CollectionDef(
    id = "thriller-picks",
    title = "Thriller",
    subtitle = "Edge of your seat",
    entries = listOf(
        CollectionEntry("Rear Window", 1954),
        CollectionEntry("Vertigo", 1958),
        CollectionEntry("Misery", 1990),
        CollectionEntry("The Silence of the Lambs", 1991),
        CollectionEntry("Cape Fear", 1991),
        CollectionEntry("Se7en", 1995, alts = listOf("Seven")),
        CollectionEntry("The Usual Suspects", 1995),
        CollectionEntry("Heat", 1995),
        CollectionEntry("The Game", 1997),
        CollectionEntry("Fight Club", 1999),
        CollectionEntry("Memento", 2000),
        CollectionEntry("Panic Room", 2002),
        CollectionEntry("Oldboy", 2003),
        CollectionEntry("Mystic River", 2003),
        CollectionEntry("Collateral", 2004),
        CollectionEntry("Inside Man", 2006),
        CollectionEntry("The Prestige", 2006),
        CollectionEntry("Zodiac", 2007),
        CollectionEntry("No Country for Old Men", 2007),
        CollectionEntry("Gone Baby Gone", 2007),
        CollectionEntry("Fracture", 2007),
        CollectionEntry("Shutter Island", 2010),
        CollectionEntry("Black Swan", 2010),
        CollectionEntry("The Girl with the Dragon Tattoo", 2011),
        CollectionEntry("Prisoners", 2013),
        CollectionEntry("Side Effects", 2013),
        CollectionEntry("Enemy", 2013),
        CollectionEntry("Gone Girl", 2014),
        CollectionEntry("Nightcrawler", 2014),
        CollectionEntry("Sicario", 2015),
        CollectionEntry("Split", 2016),
        CollectionEntry("Nocturnal Animals", 2016),
        CollectionEntry("The Invisible Guest", 2016, alts = listOf("Contratiempo")),
        CollectionEntry("Wind River", 2017),
        CollectionEntry("Good Time", 2017),
        CollectionEntry("Searching", 2018),
        CollectionEntry("Parasite", 2019),
        CollectionEntry("Knives Out", 2019),
        CollectionEntry("Uncut Gems", 2019),
        CollectionEntry("The Menu", 2022),
        CollectionEntry("Glass Onion: A Knives Out Mystery", 2022, alts = listOf("Glass Onion")),
        CollectionEntry("Saltburn", 2023),
        CollectionEntry("Leave the World Behind", 2023),
        CollectionEntry("Anatomy of a Fall", 2023),
        CollectionEntry("Civil War", 2024),
        CollectionEntry("Conclave", 2024),
        CollectionEntry("Trap", 2024),
        CollectionEntry("Companion", 2025),
        CollectionEntry("Black Bag", 2025),
    ),
)

/**
 * Survival stories for the Survival row, which buildHomeFeed places after Horror and Thriller.
 */
val survivalPicksCollection: CollectionDef = CollectionDef(
    id = "survival-picks",
    title = "Survival",
    subtitle = "Against the odds",
    entries = listOf(
        CollectionEntry("Jaws", 1975),
        CollectionEntry("Alive", 1993),
        CollectionEntry("Jurassic Park", 1993),
        CollectionEntry("Apollo 13", 1995),
        CollectionEntry("Twister", 1996),
        CollectionEntry("The Edge", 1997),
        CollectionEntry("Cast Away", 2000),
        CollectionEntry("Touching the Void", 2003),
        CollectionEntry("Open Water", 2003),
        CollectionEntry("The Day After Tomorrow", 2004),
        CollectionEntry("Rescue Dawn", 2006),
        CollectionEntry("Into the Wild", 2007),
        CollectionEntry("I Am Legend", 2007),
        CollectionEntry("The Road", 2009),
        CollectionEntry("2012", 2009),
        CollectionEntry("127 Hours", 2010),
        CollectionEntry("Buried", 2010),
        CollectionEntry("Frozen", 2010),
        CollectionEntry("The Way Back", 2010),
        CollectionEntry("The Grey", 2012),
        CollectionEntry("Life of Pi", 2012),
        CollectionEntry("The Impossible", 2012),
        CollectionEntry("Kon-Tiki", 2012),
        CollectionEntry("Gravity", 2013),
        CollectionEntry("All Is Lost", 2013),
        CollectionEntry("Captain Phillips", 2013),
        CollectionEntry("Wild", 2014),
        CollectionEntry("Unbroken", 2014),
        CollectionEntry("Backcountry", 2014),
        CollectionEntry("The Revenant", 2015),
        CollectionEntry("The Martian", 2015),
        CollectionEntry("Everest", 2015),
        CollectionEntry("San Andreas", 2015),
        CollectionEntry("The Shallows", 2016),
        CollectionEntry("Deepwater Horizon", 2016),
        CollectionEntry("Sully", 2016),
        CollectionEntry("Hacksaw Ridge", 2016),
        CollectionEntry("47 Meters Down", 2017),
        CollectionEntry("Dunkirk", 2017),
        CollectionEntry("The Mountain Between Us", 2017),
        CollectionEntry("Adrift", 2018),
        CollectionEntry("Arctic", 2018),
        CollectionEntry("Bird Box", 2018),
        CollectionEntry("Leave No Trace", 2018),
        CollectionEntry("Crawl", 2019),
        CollectionEntry("1917", 2019),
        CollectionEntry("Greenland", 2020),
        CollectionEntry("Oxygen", 2021),
        CollectionEntry("Land", 2021),
        CollectionEntry("Fall", 2022),
        CollectionEntry("Beast", 2022),
        CollectionEntry("Plane", 2023),
        CollectionEntry("Society of the Snow", 2023),
        CollectionEntry("Twisters", 2024),
    ),
)

// Splits a normalized title that ends in a four-digit year into (title, year).
private val normYearSuffix = Regex("^(.*) ((?:19|20)\\d{2})$")

// Picks the candidate with the highest home-copy score, optionally only English items.
private fun bestOf(
    list: List<CatalogItem>,
    categoriesById: Map<String, XtreamCategory>,
    englishOnly: Boolean,
): CatalogItem? {
    // Starting below zero means the first item with a homeCopyScore of zero or more always
    // replaces the initial null. An item scoring below zero can never be picked, so a list where
    // every item scores negative gives the same null result as an empty list or one where every
    // item is filtered out.
    var bestScore = -1
    var best: CatalogItem? = null
    // Items are visited in the order given. The comparison below is strict, so the earliest of
    // several equally scored items wins. Candidate order comes from the index lists, which follow
    // catalog order, and that order settles ties. A repeated item in the list does no harm,
    // because it cannot beat its own score.
    for (item in list) {
        // An item with a null categoryId, or with an id missing from categoriesById, gets a null
        // category. isEnglishItem and homeCopyScore then both receive that null rather than the
        // item being skipped.
        val category = item.categoryId?.let { categoriesById[it] }
        // With englishOnly set, any item that isEnglishItem rejects is dropped before scoring.
        // Such an item can never be returned, even if it would have had the highest score.
        if (englishOnly && !isEnglishItem(item, category)) continue
        // Example: scores 3, 5 and 5 in that order select the second item, because the third only
        // ties it. A single item scoring -2 leaves best as null.
        val score = homeCopyScore(item, category)
        if (score > bestScore) {
            best = item
            bestScore = score
        }
    }
    // Null means no item passed the filter with a score of at least zero. resolveCollection treats
    // null as the signal to try its next fallback pass.
    return best
}

/**
 * Builds the two lookup maps that resolveCollection reads. byNorm maps a normalized title key to
 * every movie carrying that key, and byTmdb maps a tmdbId to every movie with that id. Both maps
 * are filled from a single pass over movies, so later changes to that list do not reach an index
 * that has already been built.
 */
fun buildCollectionIndex(movies: List<CatalogItem>): CollectionIndex {
    // LinkedHashMap keeps keys in first-seen order, and each ArrayList keeps items in catalog
    // order. That fixes the candidate order resolveCollection passes to bestOf, and with it which
    // of several equally scored copies wins.
    val byNorm = LinkedHashMap<String, MutableList<CatalogItem>>()
    val byTmdb = LinkedHashMap<String, MutableList<CatalogItem>>()
    for (item in movies) {
        // Only items of kind MOVIES are indexed. Any other kind in the list is ignored, so a
        // collection entry can never resolve to it.
        if (item.kind != CatalogKind.MOVIES) continue
        // Uses the trimmed rawName and falls back to title when rawName is null, empty or only
        // whitespace. effectiveYear uses the same rule, so the year check and the title keys are
        // both derived from the same source string.
        val source = item.rawName?.trim()?.takeIf { it.isNotEmpty() } ?: item.title
        val parsed = TitleParser.parse(source)
        // Both the display title and the title TitleParser extracts from the source are
        // normalized. The linked set keeps just one key when the two normalize alike, so the item
        // is not added twice to the same list.
        val keys = linkedSetOf(normalizeShelfTitle(item.title), normalizeShelfTitle(parsed.title))
        // An empty key would group together every item whose title normalizes to nothing, so it is
        // removed. resolveCollection drops empty entry keys the same way, so the two sides always
        // agree.
        keys.removeAll { it.isEmpty() }
        // Also index titles without a trailing year.
        for (key in keys.toList()) {
            // The loop runs over a toList snapshot, because adding to the set while iterating it
            // directly would throw ConcurrentModificationException. Example: a key such as abc
            // 2001 matches with group 1 abc and group 2 2001, so abc is added as a second key. A
            // key like abc 1850 or abc2001 stays as it is, because the pattern needs a space
            // followed by a year from 1900 to 2099.
            val match = normYearSuffix.matchEntire(key)
            // The non-empty check stops a key made only of a space and a year from adding an empty
            // key. Keys added here are not part of the snapshot and are not scanned again, so at
            // most one trailing year is stripped. For example, abc 1999 2001 adds abc 1999 and
            // nothing more.
            if (match != null && match.groupValues[1].isNotEmpty()) {
                keys.add(match.groupValues[1])
            }
        }
        // Every key, with or without a year, points at the same item. An entry title written
        // without a year can therefore find catalog titles that end in one, and the year check in
        // resolveCollection does the filtering that the key alone cannot.
        for (key in keys) {
            byNorm.getOrPut(key) { ArrayList() }.add(item)
        }
        // tmdbIdOrNull decides which raw ids count, and an item for which it returns null is
        // absent from byTmdb. Several copies of one film that share an id end up in a single list.
        // That list is the pool the English fallback in resolveCollection searches.
        val tmdbId = tmdbIdOrNull(item.tmdbId)
        if (tmdbId != null) {
            byTmdb.getOrPut(tmdbId) { ArrayList() }.add(item)
        }
    }
    // The same map objects filled above are returned. resolveCollection only reads them, so one
    // index can be passed to any number of resolveCollection calls.
    return CollectionIndex(byNorm, byTmdb)
}

/**
 * Finds the year to compare against an entry's year by trying three sources in order and stopping
 * at the first that yields one. The sources are the item's own year field, the year TitleParser
 * reads from the name, and a trailing four-digit year in the normalized title. It returns null if
 * none of them gives a year.
 */
private fun effectiveYear(item: CatalogItem): Int? {
    // A stored year wins outright, even when the name carries a different year.
    item.year?.let { return it }
    // Same source rule as buildCollectionIndex: the trimmed rawName unless it is null or blank,
    // otherwise title. This keeps the year lookup consistent with the keys the item was indexed
    // under.
    val source = item.rawName?.trim()?.takeIf { it.isNotEmpty() } ?: item.title
    val parsed = TitleParser.parse(source)
    parsed.year?.let { return it }
    // If parsing leaves a blank title, the whole source string is normalized instead, so a
    // trailing year can still be found. Otherwise the parsed title is used, which is the same text
    // the second index key came from.
    val normalized = normalizeShelfTitle(if (!parsed.title.isBlank()) parsed.title else source)
    // Only a trailing year from 1900 to 2099, preceded by a space, is taken. Example: a normalized
    // abc 2019 yields 2019, while abc with no year yields null. yearClose then lets such an item
    // match an entry of any year.
    val match = normYearSuffix.matchEntire(normalized) ?: return null
    // The matched group is always four digits, so toIntOrNull returns a number here. It keeps the
    // nullable return path without a possible exception.
    return match.groupValues[2].toIntOrNull()
}

/**
 * Turns one collection definition into the catalog items to show, at most one per entry and in
 * entry order. For each entry it gathers indexed items under the entry's title and alternate keys
 * whose year is within one of the entry's year. It then chooses among them in up to three bestOf
 * passes: English title matches, English copies sharing a tmdbId with those matches, and, if
 * allowed, any title match.
 */
fun resolveCollection(
    collection: CollectionDef,
    movies: List<CatalogItem>,
    categoriesById: Map<String, XtreamCategory>,
    index: CollectionIndex? = null,
    englishOnly: Boolean = false,
): List<CatalogItem> {
    // When no index is passed, one is built from movies on every call, which walks and parses the
    // whole catalog. When an index is passed, movies is not read at all, so the index must have
    // been built from the intended catalog. Resolving many collections is cheaper with one shared
    // index.
    val resolvedIndex = index ?: buildCollectionIndex(movies)
    val byNorm = resolvedIndex.byNorm
    val byTmdb = resolvedIndex.byTmdb
    val result = ArrayList<CatalogItem>()
    // Holds the key of every item already added. If two entries resolve to the same item, it
    // appears once, in the position of the first entry that claimed it.
    val seenKeys = LinkedHashSet<String>()
    for (entry in collection.entries) {
        // The entry title and each alternate are normalized into one ordered set. An alternate
        // that normalizes to the same key as the title, for example one differing only in ways
        // normalizeShelfTitle discards, is looked up just once.
        val keys = LinkedHashSet<String>()
        keys.add(normalizeShelfTitle(entry.title))
        for (alt in entry.alts) {
            keys.add(normalizeShelfTitle(alt))
        }
        // Empty keys are removed to match the index, which never stores one; looking up an empty
        // key could never succeed anyway.
        keys.removeAll { it.isEmpty() }
        val candidates = ArrayList<CatalogItem>()
        // Lookups need an exact match on the normalized key, so an entry whose title and
        // alternates all differ from every catalog key finds nothing. The same item can enter
        // candidates twice, once through the title and once through an alternate. bestOf handles
        // that because a repeated item cannot beat its own score.
        for (key in keys) {
            val matches = byNorm[key] ?: continue
            for (item in matches) {
                // Example: an entry year of 2001 accepts items whose effective year is 2000, 2001
                // or 2002, and items with no detectable year. An item from 2005 under the same key
                // is rejected, so two entries sharing a title but years apart each keep their own
                // film.
                if (yearClose(effectiveYear(item), entry.year)) {
                    candidates.add(item)
                }
            }
        }
        // The first pass always restricts to English items, whatever englishOnly says; englishOnly
        // only controls the last fallback. If several English copies match, the highest
        // homeCopyScore wins, and ties go to catalog order.
        var best = bestOf(candidates, categoriesById, true)
        // No English title match: try other copies sharing the same TMDB id.
        if (best == null && candidates.isNotEmpty()) {
            // This fallback runs only when title matches exist but none is English. It takes the
            // distinct tmdbIds of those matches and pools every indexed copy with those ids, which
            // may be listed under names the entry keys never matched. These pooled copies are not
            // put through yearClose; they qualify by sharing an id with a year-checked match.
            val tmdbIds = candidates.mapNotNull { tmdbIdOrNull(it.tmdbId) }.distinct()
            val sameTmdb = ArrayList<CatalogItem>()
            for (id in tmdbIds) {
                sameTmdb.addAll(byTmdb[id] ?: emptyList())
            }
            // Again restricted to English items. It stays null if no copy with those ids is
            // English or reaches a score of zero. If the candidates had no usable tmdbIds,
            // sameTmdb is empty and best stays null.
            best = bestOf(sameTmdb, categoriesById, true)
        }
        // Only when englishOnly is false does a non-English title match become acceptable, chosen
        // by score alone. With englishOnly true, an entry that has only non-English copies
        // contributes nothing.
        if (best == null && !englishOnly) {
            best = bestOf(candidates, categoriesById, false)
        }
        // An entry with no acceptable item is skipped without error. The result can therefore be
        // shorter than the entry list, or empty when the catalog holds none of the titles.
        if (best != null) {
            // The chosen item is passed to stampLanguageIfNeeded together with its category, which
            // is null if the categoryId is missing or unknown. What is added and checked for
            // duplicates is the returned item, not best itself.
            val stamped = stampLanguageIfNeeded(best, best.categoryId?.let { categoriesById[it] })
            // add returns false for a key already seen, so a later entry resolving to the same
            // item adds nothing. Example: a catalog item with no year can match two same-titled
            // entries; the first entry keeps it and the second is dropped rather than shown twice.
            if (seenKeys.add(stamped.key)) {
                result.add(stamped)
            }
        }
    }
    // The order follows collection.entries, not catalog order or score. Every item in it has a
    // distinct key.
    return result
}

/**
 * Decides whether an item's effective year is close enough to an entry's year for the item to
 * count as a candidate.
 */
private fun yearClose(year: Int?, target: Int): Boolean {
    // An unknown year always passes, so items without any detectable year can match entries of any
    // year. bestOf and the seenKeys check then decide which entry actually keeps the item.
    if (year == null) return true
    // The tolerance is one year either way. Example: a target of 2010 accepts 2009, 2010 and 2011
    // and rejects 2008 and 2012.
    return abs(year - target) <= 1
}
