-- Terranostra sample database, built into the asset Terranostra_3.mp4.
-- Run by Ant's sql task (sqlite-jdbc): every statement ends with ';' at the end of a line.
-- Region codes follow ISTAT: 1 Piemonte, 9 Toscana, 10 Umbria, 12 Lazio.
-- Dates are ISO text 'YYYY-MM-DD'. Events 1..20 are local; the online feed adds 101 and up.

DROP TABLE IF EXISTS schede_immagini;
DROP TABLE IF EXISTS schede_detail_it;
DROP TABLE IF EXISTS schede_master;
DROP TABLE IF EXISTS Fasce_Prezzo;
DROP TABLE IF EXISTS Eventi_Detail_IT;
DROP TABLE IF EXISTS Eventi_Master;
DROP TABLE IF EXISTS strade_del_vino;
DROP TABLE IF EXISTS comuni;
DROP TABLE IF EXISTS province;
DROP TABLE IF EXISTS regioni;

CREATE TABLE regioni (
  CodRegione INTEGER PRIMARY KEY,
  Denominazione TEXT NOT NULL
);

CREATE TABLE province (
  CodProvincia TEXT PRIMARY KEY,
  CodRegione INTEGER NOT NULL,
  Denominazione TEXT NOT NULL
);

-- codcomune is the comune name: schede_master.comune and Eventi_Master.CodComune join to it.
CREATE TABLE comuni (
  codcomune TEXT PRIMARY KEY,
  codprovincia TEXT NOT NULL,
  codregione INTEGER NOT NULL,
  cap TEXT,
  lat REAL,
  lon REAL
);

-- SearchResultAdapter maps these descriptions to the price icons; 'N/D' hides the icon.
CREATE TABLE Fasce_Prezzo (
  codfasciaprezzo INTEGER PRIMARY KEY,
  descrizione TEXT NOT NULL
);

CREATE TABLE schede_master (
  codscheda INTEGER PRIMARY KEY,
  Prefisso TEXT,
  Denominazione TEXT,
  indirizzo TEXT,
  comune TEXT,
  Num_telefono TEXT,
  Num_Fax TEXT,
  Email TEXT,
  Web TEXT,
  agriturismo INTEGER,
  codstato INTEGER,
  fascia_di_prezzo INTEGER,
  ospitalita INTEGER,
  ristorazione INTEGER,
  vendita_diretta INTEGER,
  disabili INTEGER,
  posizione TEXT,
  mslm INTEGER,
  num_coperti INTEGER,
  num_letti INTEGER,
  lat REAL,
  lon REAL
);

CREATE TABLE schede_detail_it (
  codscdtl_it INTEGER PRIMARY KEY,
  periodo_apertura TEXT,
  attivita_agricole TEXT,
  descrizione TEXT,
  altre_lingue TEXT,
  come_arrivare TEXT,
  Ospitalita_animali TEXT,
  campeggio TEXT,
  didattica TEXT,
  ricreativa TEXT,
  coperti TEXT,
  letti TEXT,
  vicinanze TEXT,
  Comuni_Oli TEXT,
  marchio_oli TEXT,
  Comuni_vini TEXT,
  marchio_vini TEXT,
  Comuni_formaggi TEXT,
  marchio_formaggi TEXT,
  Comuni_carni TEXT,
  marchio_carni TEXT,
  Comuni_frutta TEXT,
  marchio_frutta TEXT,
  Comuni_conserve TEXT,
  marchio_conserve TEXT,
  Comuni_miele TEXT,
  marchio_miele TEXT,
  Comuni_cereali TEXT,
  marchio_cereali TEXT,
  alimentari TEXT,
  no_alimentari TEXT
);

-- nomefile already ends in .jpg; the photo is in the assets under the same name.
CREATE TABLE schede_immagini (
  codscheda INTEGER NOT NULL,
  nomefile TEXT NOT NULL,
  principale INTEGER NOT NULL DEFAULT 0,
  PRIMARY KEY (codscheda, nomefile)
);

CREATE TABLE Eventi_Master (
  CodEvento INTEGER PRIMARY KEY,
  Data_start TEXT,
  CodComune TEXT,
  CodIn_Uso INTEGER,
  CodStato INTEGER,
  Data_end TEXT,
  lat REAL,
  lon REAL
);

CREATE TABLE Eventi_Detail_IT (
  CodEvDtl_IT INTEGER PRIMARY KEY,
  Titolo TEXT,
  Descrizione TEXT
);

-- capcitta is '<CAP> <Comune>': the app looks up the CAP in comuni, then the comune with Provincia.
CREATE TABLE strade_del_vino (
  id INTEGER PRIMARY KEY,
  regione INTEGER,
  Denominazione TEXT,
  Contatto TEXT,
  Indirizzo TEXT,
  capcitta TEXT,
  Provincia TEXT,
  telefono TEXT,
  email TEXT,
  www TEXT,
  descrizione TEXT
);

INSERT INTO regioni (CodRegione, Denominazione) VALUES
(1, 'Piemonte'),
(9, 'Toscana'),
(10, 'Umbria'),
(12, 'Lazio');

INSERT INTO province (CodProvincia, CodRegione, Denominazione) VALUES
('CN', 1, 'Cuneo'),
('AT', 1, 'Asti'),
('SI', 9, 'Siena'),
('FI', 9, 'Firenze'),
('GR', 9, 'Grosseto'),
('PG', 10, 'Perugia'),
('TR', 10, 'Terni'),
('VT', 12, 'Viterbo'),
('RM', 12, 'Roma');

INSERT INTO comuni (codcomune, codprovincia, codregione, cap, lat, lon) VALUES
('Barolo', 'CN', 1, '12060', 44.6106, 7.9426),
('La Morra', 'CN', 1, '12064', 44.6380, 7.9340),
('Alba', 'CN', 1, '12051', 44.7000, 8.0350),
('Canelli', 'AT', 1, '14053', 44.7210, 8.2930),
('Siena', 'SI', 9, '53100', 43.3188, 11.3308),
('Montalcino', 'SI', 9, '53024', 43.0580, 11.4890),
('Montepulciano', 'SI', 9, '53045', 43.0986, 11.7873),
('Pienza', 'SI', 9, '53026', 43.0770, 11.6790),
('Castellina in Chianti', 'SI', 9, '53011', 43.4700, 11.2880),
('Radda in Chianti', 'SI', 9, '53017', 43.4860, 11.3740),
('Greve in Chianti', 'FI', 9, '50022', 43.5850, 11.3160),
('Scansano', 'GR', 9, '58054', 42.6880, 11.3310),
('Perugia', 'PG', 10, '06121', 43.1107, 12.3908),
('Assisi', 'PG', 10, '06081', 43.0707, 12.6196),
('Spello', 'PG', 10, '06038', 42.9900, 12.6710),
('Montefalco', 'PG', 10, '06036', 42.8930, 12.6500),
('Torgiano', 'PG', 10, '06089', 43.0260, 12.4350),
('Orvieto', 'TR', 10, '05018', 42.7185, 12.1107),
('Montefiascone', 'VT', 12, '01027', 42.5380, 12.0310),
('Viterbo', 'VT', 12, '01100', 42.4207, 12.1077),
('Frascati', 'RM', 12, '00044', 41.8080, 12.6800);

INSERT INTO Fasce_Prezzo (codfasciaprezzo, descrizione) VALUES
(0, 'N/D'),
(1, 'BASSA'),
(2, 'MEDIO-BASSA'),
(3, 'MEDIA'),
(4, 'MEDIO-ALTA'),
(5, 'ALTA');

-- Columns: code, prefix, name, address, comune, phone, fax, email, web, agriturismo, state, price,
-- ospitalita, ristorazione, vendita_diretta, disabili, posizione, m s.l.m., seats, beds, lat, lon.
-- 1005 has no phone, email or web; 1004 has no Prefisso.
INSERT INTO schede_master (codscheda, Prefisso, Denominazione, indirizzo, comune, Num_telefono, Num_Fax, Email, Web, agriturismo, codstato, fascia_di_prezzo, ospitalita, ristorazione, vendita_diretta, disabili, posizione, mslm, num_coperti, num_letti, lat, lon) VALUES
(1001, 'Podere', 'Il Leccio', 'Località Sant''Angelo 12', 'Montalcino', '0577 848101', NULL, 'info@podereilleccio.it', 'http://www.podereilleccio.it', 1, 2, 3, 1, 1, 1, 0, 'Collina', 420, 30, 12, 43.0712, 11.4740),
(1002, 'Fattoria', 'La Selva', 'Via di Valiano 5', 'Montepulciano', '0578 757202', '0578 757203', 'info@fattorialaselva.it', 'http://www.fattorialaselva.it', 1, 2, 5, 1, 1, 1, 1, 'Collina', 480, 60, 24, 43.1050, 11.7700),
(1003, 'Agriturismo', 'Le Crete', 'Strada di Monticchiello 8', 'Pienza', '0578 748303', NULL, 'info@agriturismolecrete.it', 'http://www.agriturismolecrete.it', 1, 2, 4, 1, 0, 1, 1, 'Collina', 490, NULL, 16, 43.0830, 11.6650),
(1004, NULL, 'Casale Poggio ai Lecci', 'Località Fonterutoli 3', 'Castellina in Chianti', '0577 740404', NULL, 'poggioailecci@libero.it', 'http://www.poggioailecci.it', 1, 2, 2, 1, 1, 0, 0, 'Collina', 510, 40, 10, 43.4780, 11.2950),
(1005, 'Tenuta', 'Il Borgo', 'Località Volpaia 21', 'Radda in Chianti', NULL, NULL, NULL, NULL, 1, 2, 1, 0, 0, 1, 0, 'Montagna', 610, NULL, NULL, 43.5010, 11.3880),
(1006, 'Podere', 'Morellino', 'Strada della Banditella 4', 'Scansano', '0564 507606', NULL, 'info@poderemorellino.it', 'http://www.poderemorellino.it', 1, 2, 3, 0, 1, 1, 0, 'Collina', 400, 50, NULL, 42.6950, 11.3400),
(1007, 'Fattoria', 'Sagrantino', 'Località Turrita 9', 'Montefalco', '0742 379707', '0742 379708', 'info@fattoriasagrantino.it', 'http://www.fattoriasagrantino.it', 1, 2, 4, 1, 1, 1, 0, 'Collina', 380, 45, 18, 42.8990, 12.6420),
(1008, 'Agriturismo', 'Il Frantoio', 'Via Santa Maria degli Angeli 30', 'Assisi', '075 8040808', NULL, 'info@ilfrantoioassisi.it', NULL, 1, 2, 1, 1, 0, 1, 1, 'Pianura', 220, NULL, 14, 43.0650, 12.6000),
(1009, 'Casale', 'Torgiano', 'Via Ponte Rosciano 2', 'Torgiano', '075 9880909', NULL, 'info@casaletorgiano.it', 'http://www.casaletorgiano.it', 1, 2, 3, 1, 1, 0, 1, 'Pianura', 220, 35, 8, 43.0300, 12.4400),
(1010, 'Podere', 'La Rupe', 'Località Sferracavallo 6', 'Orvieto', '0763 341010', NULL, 'info@poderelarupe.it', 'http://www.poderelarupe.it', 1, 2, 2, 1, 1, 1, 0, 'Collina', 330, 25, 10, 42.7300, 12.1000),
(1011, 'Agriturismo', 'Lago di Bolsena', 'Strada Verentana 15', 'Montefiascone', '0761 821111', NULL, 'info@agrilagobolsena.it', 'http://www.agrilagobolsena.it', 1, 2, 0, 1, 0, 1, 0, 'Lago', 590, NULL, 12, 42.5450, 12.0200),
(1012, 'Cascina', 'Langa', 'Frazione Annunziata 40', 'La Morra', '0173 501212', NULL, 'info@cascinalanga.it', 'http://www.cascinalanga.it', 1, 2, 5, 1, 1, 1, 1, 'Collina', 510, 50, 20, 44.6400, 7.9500);

-- Columns: code, opening, farming, description, languages, directions, animals, camping,
-- didactic farm, recreation, seats, beds, nearby, then oil/wine/cheese/meat/fruit/preserves/
-- honey/cereals (comuni, brand) pairs, other food, non-food products.
INSERT INTO schede_detail_it VALUES
(1001, 'Tutto l''anno', 'Vigneto, oliveto, orto', 'Casale in pietra tra i vigneti del Brunello, con vista sulla Val d''Orcia.', 'Inglese, Tedesco', 'Da Montalcino prendere la SP 14 verso Sant''Angelo in Colle, dopo 6 km a destra.', 'Cani di piccola taglia ammessi', NULL, NULL, 'Degustazioni in cantina, passeggiate', 'Sala interna e terrazza', '5 camere doppie, 1 appartamento', 'Montalcino 7 km, Abbazia di Sant''Antimo 10 km', 'Montalcino', 'Olio extravergine', 'Montalcino', 'Brunello di Montalcino DOCG', NULL, NULL, NULL, NULL, NULL, NULL, 'Montalcino', 'Marmellate', 'Montalcino', 'Miele di castagno', NULL, NULL, 'Pane toscano', NULL),
(1002, 'Marzo - Dicembre', 'Vigneto, seminativi, allevamento', 'Fattoria storica con cantina, piscina e ristorante con prodotti aziendali.', 'Inglese, Francese', 'Uscita A1 Valdichiana, direzione Montepulciano, poi seguire le indicazioni.', 'Animali ammessi su richiesta', NULL, 'Visite didattiche per le scuole', 'Piscina, biciclette, corsi di cucina', 'Ristorante e giardino estivo', '10 camere e 2 appartamenti', 'Montepulciano 5 km, Terme di Chianciano 12 km', 'Montepulciano', 'Olio extravergine', 'Montepulciano', 'Vino Nobile di Montepulciano DOCG', NULL, NULL, 'Montepulciano', 'Chianina IGP', NULL, NULL, NULL, NULL, NULL, NULL, 'Montepulciano', 'Farro', 'Pici fatti a mano', 'Saponi all''olio'),
(1003, 'Aprile - Novembre', 'Ovini, seminativi', 'Podere sulle crete senesi, camere luminose e vista su Pienza.', 'Inglese', 'Da Pienza strada per Monticchiello, dopo 3 km sterrata a sinistra.', NULL, NULL, 'Laboratorio del pecorino', 'Trekking, equitazione nei dintorni', NULL, '6 camere doppie', 'Pienza 3 km, Bagno Vignoni 15 km', NULL, NULL, NULL, NULL, 'Pienza', 'Pecorino di Pienza', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Ricotta fresca', 'Lana'),
(1004, 'Tutto l''anno', 'Vigneto, oliveto', 'Antico casale nel cuore del Chianti Classico con cucina tipica.', 'Inglese', 'Da Siena SR 222 Chiantigiana verso Castellina, uscita Fonterutoli.', 'Cani ammessi', NULL, NULL, 'Degustazioni, mountain bike', 'Sala con camino', '4 camere', 'Castellina 4 km, Siena 15 km', 'Castellina in Chianti', 'Olio Chianti Classico DOP', 'Castellina in Chianti', 'Chianti Classico DOCG', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(1005, 'Maggio - Ottobre', 'Oliveto, apicoltura', 'Piccola tenuta nel borgo di Volpaia, vendita di olio e miele.', NULL, 'Da Radda in Chianti seguire per Volpaia, 7 km.', NULL, NULL, NULL, NULL, NULL, NULL, 'Radda in Chianti 7 km', 'Radda in Chianti', 'Olio extravergine', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Radda in Chianti', 'Miele millefiori', NULL, NULL, NULL, NULL),
(1006, 'Tutto l''anno', 'Vigneto, allevamento suini', 'Cucina maremmana e vino Morellino tra le colline di Scansano.', 'Inglese, Tedesco', 'Da Grosseto SP 159 per Scansano, poi Banditella.', 'Animali ammessi', 'Area sosta camper', NULL, 'Escursioni a cavallo', 'Sala interna 50 posti', NULL, 'Scansano 4 km, Terme di Saturnia 25 km', NULL, NULL, 'Scansano', 'Morellino di Scansano DOCG', NULL, NULL, 'Scansano', 'Salumi di cinta', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Acquacotta', NULL),
(1007, 'Tutto l''anno', 'Vigneto, oliveto', 'Cantina e agriturismo tra i filari del Sagrantino, camere in casale restaurato.', 'Inglese, Spagnolo', 'Da Foligno SS 316 per Montefalco, località Turrita.', 'Cani di piccola taglia ammessi', NULL, 'Vendemmia didattica', 'Piscina, degustazioni', 'Ristorante 45 posti', '8 camere', 'Montefalco 4 km, Bevagna 6 km', 'Montefalco', 'Olio Umbria DOP', 'Montefalco', 'Montefalco Sagrantino DOCG', NULL, NULL, NULL, NULL, NULL, NULL, 'Montefalco', 'Sughi pronti', NULL, NULL, NULL, NULL, NULL, NULL),
(1008, 'Tutto l''anno', 'Oliveto, frantoio', 'Frantoio aziendale ai piedi di Assisi, camere accessibili.', 'Inglese', 'Dalla SS 75 uscita Santa Maria degli Angeli.', NULL, NULL, 'Visite al frantoio', 'Biciclette', NULL, '7 camere', 'Assisi 4 km, Spello 8 km', 'Assisi', 'Olio extravergine di Assisi', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Assisi', 'Patè di olive', NULL, NULL, 'Assisi', 'Legumi', NULL, 'Cosmetici all''olio'),
(1009, 'Febbraio - Dicembre', 'Vigneto, orto', 'Casale sul Tevere vicino al Museo del Vino di Torgiano.', 'Inglese, Francese', 'E45 uscita Torgiano, poi 2 km verso Ponte Rosciano.', 'Cani ammessi', NULL, NULL, 'Percorsi ciclabili lungo il Tevere', 'Sala e pergolato', '4 camere', 'Torgiano 2 km, Perugia 15 km', NULL, NULL, 'Torgiano', 'Torgiano Rosso Riserva DOCG', NULL, NULL, NULL, NULL, 'Torgiano', 'Frutta di stagione', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(1010, 'Marzo - Novembre', 'Vigneto, frutteto', 'Podere con vista sulla rupe di Orvieto e cucina umbra.', 'Inglese', 'Uscita A1 Orvieto, poi direzione Sferracavallo.', NULL, 'Piazzole per tende', NULL, 'Visite guidate alla Orvieto sotterranea', 'Terrazza panoramica', '5 camere', 'Orvieto 3 km, Lago di Bolsena 20 km', NULL, NULL, 'Orvieto', 'Orvieto Classico DOC', NULL, NULL, NULL, NULL, 'Orvieto', 'Frutta secca', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(1011, 'Aprile - Ottobre', 'Oliveto, castagneto', 'Casale affacciato sul Lago di Bolsena, ideale per famiglie.', 'Inglese', 'Da Montefiascone SS 2 Cassia verso Bolsena, dopo 3 km a sinistra.', 'Animali ammessi', 'Area campeggio sul prato', 'Fattoria didattica con animali da cortile', 'Canoa e vela sul lago', NULL, '6 camere', 'Montefiascone 3 km, Bolsena 12 km', 'Montefiascone', 'Olio della Tuscia DOP', 'Montefiascone', 'Est! Est!! Est!!! DOC', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Castagne', NULL),
(1012, 'Tutto l''anno', 'Vigneto, noccioleto', 'Cascina tra le colline del Barolo con ristorante di cucina langarola.', 'Inglese, Tedesco, Francese', 'Da Alba SP 3 verso La Morra, frazione Annunziata.', 'Cani ammessi', NULL, NULL, 'Degustazioni, ricerca del tartufo', 'Sala 50 posti', '8 camere e 2 suite', 'La Morra 2 km, Barolo 5 km, Alba 12 km', NULL, NULL, 'La Morra', 'Barolo DOCG', 'Alba', 'Toma piemontese', 'La Morra', 'Fassona piemontese', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Nocciole Piemonte IGP', NULL);

INSERT INTO schede_immagini (codscheda, nomefile, principale) VALUES
(1001, '1001_1.jpg', 1),
(1002, '1002_1.jpg', 1),
(1003, '1003_1.jpg', 1),
(1004, '1004_1.jpg', 1),
(1005, '1005_1.jpg', 1),
(1006, '1006_1.jpg', 1),
(1007, '1007_1.jpg', 1),
(1008, '1008_1.jpg', 1),
(1009, '1009_1.jpg', 1),
(1010, '1010_1.jpg', 1),
(1011, '1011_1.jpg', 1),
(1012, '1012_1.jpg', 1);

-- Event 9 has CodStato 1 (not published), so the app's queries leave it out.
INSERT INTO Eventi_Master (CodEvento, Data_start, CodComune, CodIn_Uso, CodStato, Data_end, lat, lon) VALUES
(1, '2026-10-10', 'Alba', 1, 2, '2026-12-08', 44.7000, 8.0350),
(2, '2026-11-13', 'Montalcino', 1, 2, '2026-11-16', 43.0580, 11.4890),
(3, '2026-11-20', 'Spello', 1, 2, '2026-12-08', 42.9900, 12.6710),
(4, '2026-11-28', 'Montepulciano', 1, 2, '2027-01-06', 43.0986, 11.7873),
(5, '2026-12-12', 'Pienza', 1, 2, '2026-12-20', 43.0770, 11.6790),
(6, '2026-12-24', 'Assisi', 1, 2, '2027-01-06', 43.0707, 12.6196),
(7, '2026-12-31', 'Montefalco', 1, 2, '2027-01-01', 42.8930, 12.6500),
(8, '2027-01-17', 'Torgiano', 1, 2, '2027-01-17', 43.0260, 12.4350),
(9, '2027-02-06', 'Scansano', 1, 1, '2027-02-07', 42.6880, 11.3310);

INSERT INTO Eventi_Detail_IT (CodEvDtl_IT, Titolo, Descrizione) VALUES
(1, 'Fiera del Tartufo Bianco d''Alba', 'Mostra mercato del tartufo bianco con degustazioni e cene a tema nel centro di Alba.'),
(2, 'Benvenuto Brunello', 'Presentazione della nuova annata del Brunello di Montalcino con assaggi dei produttori.'),
(3, 'Festa dell''Olio Nuovo', 'Frantoi aperti, bruschette con l''olio nuovo e musica nelle vie di Spello.'),
(4, 'Natale nel borgo', 'Mercatino di Natale, castello di Babbo Natale e prodotti tipici in Piazza Grande.'),
(5, 'Vin Santo e cantucci', 'Degustazione di Vin Santo e dolci tradizionali nelle cantine di Pienza.'),
(6, 'Presepe vivente', 'Rappresentazione del presepe vivente con figuranti in costume nelle vie di Assisi.'),
(7, 'Capodanno in cantina', 'Cenone di fine anno con Sagrantino e musica dal vivo.'),
(8, 'Festa di Sant''Antonio Abate', 'Benedizione degli animali, falò e stand gastronomici.'),
(9, 'Sagra del Cinghiale', 'Piatti di cinghiale alla maremmana e Morellino di Scansano.');

-- id 2 has no phone, email or web.
INSERT INTO strade_del_vino (id, regione, Denominazione, Contatto, Indirizzo, capcitta, Provincia, telefono, email, www, descrizione) VALUES
(1, 9, 'Strada del Vino Nobile di Montepulciano', 'Segreteria della Strada', 'Piazza Grande 7', '53045 Montepulciano', 'SI', '0578 717484', 'info@stradavinonobile.it', 'http://www.stradavinonobile.it', 'Percorso tra cantine, borghi e terme della Valdichiana senese, terra del Vino Nobile.'),
(2, 9, 'Strada del Brunello di Montalcino', 'Ufficio informazioni', 'Piazza del Popolo 1', '53024 Montalcino', 'SI', NULL, NULL, NULL, 'Itinerario tra le colline di Montalcino e le cantine del Brunello.'),
(3, 10, 'Strada del Sagrantino', 'Associazione Strada del Sagrantino', 'Piazza del Comune 17', '06036 Montefalco', 'PG', '0742 378490', 'info@stradadelsagrantino.it', 'http://www.stradadelsagrantino.it', 'Da Montefalco a Bevagna tra vigne, frantoi e borghi medievali.'),
(4, 12, 'Strada dei Vini della Tuscia', 'Punto informativo', 'Largo del Plebiscito 1', '01027 Montefiascone', 'VT', '0761 832060', 'info@stradavinituscia.it', 'http://www.stradavinituscia.it', 'Attorno al Lago di Bolsena, terra dell''Est! Est!! Est!!! di Montefiascone.'),
(5, 1, 'Strada del Barolo e grandi vini di Langa', 'Segreteria', 'Piazza Falletti 1', '12060 Barolo', 'CN', '0173 787201', 'info@stradadelbarolo.it', 'http://www.stradadelbarolo.it', 'Le colline Patrimonio UNESCO tra Barolo, La Morra e Alba.');
